package cn.m4399.recharge.ui.fragment.abs;

import cn.m4399.recharge.model.RechargeExceptions;

public interface TypeFragmentFactory {
    /**
     * 根据逻辑创建相应的窗口。
     * @param supportExcess  是否有超面外的卡类型
     * @param supportMobileCard 是否支持手机号码所在的运营商
     * @return 创建好的卡类型窗口。
     * @throws RechargeExceptions.CreationException 如果窗口没法创建，则抛出异常。
     */

    TypeFragment create(boolean supportExcess, boolean supportMobileCard)
            throws RechargeExceptions.CreationException;
}
