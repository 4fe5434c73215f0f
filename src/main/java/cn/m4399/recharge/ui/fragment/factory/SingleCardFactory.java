/*
 * Picks the single-card window from the two flags, testing supportMobileCard first. This is the
 * reverse of the multi-card factory's order. It throws CreationException when both are false.
 */
package cn.m4399.recharge.ui.fragment.factory;

import cn.m4399.recharge.model.RechargeExceptions;
import cn.m4399.recharge.ui.fragment.abs.TypeFragment;
import cn.m4399.recharge.ui.fragment.abs.TypeFragmentFactory;
import cn.m4399.recharge.ui.fragment.concrete.SingleCardHitFragment;
import cn.m4399.recharge.ui.fragment.concrete.SingleCardMissFragment;

/**
 * 单卡类型窗口创建工厂
 *
 */
public class SingleCardFactory implements TypeFragmentFactory {
    @Override
    public TypeFragment create(boolean supportExcess, boolean supportMobileCard)
            throws RechargeExceptions.CreationException {
        TypeFragment fragment = null;

        // The mobile-card flag wins, so (true, true) gives SingleCardHitFragment, and only (false,
        // true) gives SingleCardMissFragment.
        if (supportMobileCard) {
            fragment = new SingleCardHitFragment();
        } else if (supportExcess) {
            fragment = new SingleCardMissFragment();
        } else {
            String message = "Impossible to create such fragment: "
                    + "[ SMS, " + supportExcess + ", " + supportMobileCard + "]";
            throw new RechargeExceptions.CreationException(message);
        }

        return fragment;
    }
}
