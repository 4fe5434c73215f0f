/*
 * Bridges a Unity game to SingleOperateCenter payments. Init builds the operate-center config from
 * Unity's current activity and registers a listener. That listener reports both payment callbacks
 * back to the Unity object "TJSDK" as pipe-separated strings. Pay starts a recharge, and the
 * registered listener later reports its outcome. Quit destroys the center.
 */
package com.tj.sdk;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.unity3d.player.UnityPlayer;

public class TJ4399 {

    /**
     * Overwritten on every Pay, so a delivery callback carries the key of the most recent Pay
     * call, even if it belongs to an earlier order.
     */
    String payCBKey = null;

    public void Init(String GameInfo,String GameName,int Orientation_vertical){

        new OperateCenterConfig.Builder(UnityPlayer.currentActivity)
                .setDebugEnabled(false)
                .setOrientation(Orientation_vertical)
                .setSupportExcess(false)
                .setGameKey(GameInfo)
                .setGameName(GameName)
                .build();

        SingleOperateCenter.getInstance().init(UnityPlayer.currentActivity, new SingleOperateCenter.SingleRechargeListener() {
            @Override
            public boolean notifyDeliverGoods(boolean orderSuccess, RechargeOrder order) {
                // The message looks like "notifyDeliverGoods|true|<order.toString()>|<key>". A
                // null order or key appears as "null".
                UnityPlayer.UnitySendMessage("TJSDK","TJ4399_OnPayCallBack", "notifyDeliverGoods|"+orderSuccess + "|" + order + "|" + payCBKey);
                // Echoes the success flag back to the operate center unchanged.
                return orderSuccess;
            }

            @Override
            public void onRechargeFinished(boolean isSuccess, String info) {
                UnityPlayer.UnitySendMessage("TJSDK","TJ4399_OnPayCallBack", "onRechargeFinished|"+isSuccess + "|" + info);
            }
        } );
    }

    public void Pay(String amount,String productName,String cbKey){
        payCBKey = cbKey;
        // The amount is passed through as the caller's string.
        SingleOperateCenter.getInstance().recharge(UnityPlayer.currentActivity, amount, productName);
    }

    public void Quit(){
        SingleOperateCenter.getInstance().destroy();
    }
}
