package cn.m4399.recharge.utils;

public class SecurityForYddm {
}
