/*
 * Maps each payment channel number to the factory that builds its card-entry window, and builds
 * that window on request. The static block fills the table once, when the class loads.
 * createFragment looks up the channel's TransType, reads the global excess setting and the current
 * channel code, and hands both flags to the registered factory. It returns null if the type is
 * unknown or the factory throws CreationException.
 */
package cn.m4399.recharge.ui.fragment.factory;

import android.content.Context;
import android.util.SparseArray;

import cn.m4399.recharge.RechargeSettings;
import cn.m4399.recharge.model.RechargeExceptions;
import cn.m4399.recharge.model.TransType;
import cn.m4399.recharge.model.state.RechargeState;
import cn.m4399.recharge.provider.PayCONST;
import cn.m4399.recharge.provider.TransTypeProvider;
import cn.m4399.recharge.ui.fragment.abs.TypeFragment;
import cn.m4399.recharge.ui.fragment.abs.TypeFragmentFactory;

/**
 * 窗口分发器，根据用户的选择分发刷卡窗口。
 *
 */
public class FragmentDispatcher {

    /**
     * Keyed by channel number, and public, so other code can register or replace factories.
     * Several keys share a factory class, but each put creates its own instance.
     */
    public static SparseArray<TypeFragmentFactory> factories;

    static {
        /**
         * 初始化分发器，为每个渠道关联具体的工厂。
         */

        factories = new SparseArray<>();
        /**
         * 根据渠道号，注册工厂
         */
        factories.put(0,new DefaultChannelFactory());
        factories.put(77,new SharedChannelFactory());
        factories.put(72,new SingleCardFactory());
        factories.put(73,new MultiCardFactory());
        factories.put(74,new MultiCardFactory());
        factories.put(75,new MultiCardFactory());
        factories.put(76,new SharedChannelFactory());
        factories.put(80,new SmsFactory());
        factories.put(79,new SmsFactory());
        factories.put(84,new SmsFactory());
        factories.put(PayCONST.SMS_EXTENTION,new SmsFactory());
        factories.put(222,new SingleCardFactory());
        factories.put(710,new Channel710Factory());
        factories.put(89,new SharedChannelFactory());
    }

    /**
     * 事先注册好所有具体工厂，分发器只需要负责根据用户的选择，取出具体的工厂。
     * 并生成符合当前机型所对应的卡界面。
     * @param payType 渠道号
     * @param ctx 窗口的运行的环境。或者认为是管理窗口的窗口工具
     * @return 窗口，无法创建时为 null
     */
    public static TypeFragment createFragment(int payType,Context ctx) {
        // Stays null on both failure paths, so callers must check the result.
        TypeFragment fragment = null;

        TransType transType = TransTypeProvider
                .find(payType);
        // An unknown channel skips factory lookup entirely.
        if (transType != null) {
            boolean supportExcess = RechargeSettings.getSettings().isSupportExcess();
            String chnCode = RechargeState.getInstance().getChannelCode();
            TypeFragmentFactory factory = factories.get(payType);
            // The second flag is true when the TransType supports the current channel code, taken
            // from RechargeState.
            try {
                /**
                 * 创建窗口对象。
                 */
                fragment = factory.create(supportExcess, transType.supports(chnCode));
            } catch (RechargeExceptions.CreationException e) {
                // The exception is only printed, and the method falls through to return null.
                e.printStackTrace();
            }
        }

        return fragment;
    }
}
