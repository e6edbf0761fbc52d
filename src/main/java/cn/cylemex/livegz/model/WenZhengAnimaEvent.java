package cn.cylemex.livegz.model;

/**
 * 画出小红点动画事件
 */
public class WenZhengAnimaEvent {
}
