/*
 * Picks one of two multi-card window classes from the two flags, testing supportExcess first. It
 * throws CreationException when both flags are false.
 */
package cn.m4399.recharge.ui.fragment.factory;

import cn.m4399.recharge.model.RechargeExceptions;
import cn.m4399.recharge.ui.fragment.abs.MultiCardFragment;
import cn.m4399.recharge.ui.fragment.abs.TypeFragment;
import cn.m4399.recharge.ui.fragment.abs.TypeFragmentFactory;
import cn.m4399.recharge.ui.fragment.concrete.MultiCardMissFragment;
import cn.m4399.recharge.ui.fragment.concrete.MultiCardUnsupFragment;

/**
 * 多卡类型窗口的创建工厂
 *
 */
public class MultiCardFactory implements TypeFragmentFactory {
    @Override
    public TypeFragment create(boolean supportExcess, boolean supportMobileCard)
            throws RechargeExceptions.CreationException {
        MultiCardFragment fragment = null;

        // Excess wins over the mobile-card flag, so (true, true) gives a MultiCardMissFragment,
        // not the unsupported variant.
        if (supportExcess) {
            fragment = new MultiCardMissFragment();
        }else if (supportMobileCard) {
            fragment = new MultiCardUnsupFragment();
        } else {
            // The message records both flags so a failed creation can be traced, e.g. "[
            // MulitCard, false, false]".
            String message = "Impossible to create such fragment: "
                    + "[ MulitCard, " + supportExcess + ", " + supportMobileCard + "]";
            throw new RechargeExceptions.CreationException(message);
        }

        return fragment;
    }
}
