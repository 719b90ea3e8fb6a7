/*
 * Holds the tuning values HwSpringChainManager reads: normal and over-edge control stiffness and
 * damping, curves that spread stiffness and damping along the chain, a node delay, kval for fling
 * friction, and fixed drag thresholds. Setters return this so calls can be chained. New values
 * reach the chain only when the manager's createChildrenSpringChains or updateSpringChainParam
 * runs, and the delay only through the latter.
 */
package com.hihonor.uikit.hwscrollview.widget.springchain;

import com.hihonor.dynamicanimation.CurveTransfer;
import com.hihonor.dynamicanimation.ProportionalTransfer;
import com.hihonor.dynamicanimation.TransferCurve;

public class HwSpringChainParams {

    private static final int DEFAULT_CONTROL_STIFFNESS = 160;

    /**
     * Used in place of controlStiffness once the edge node takes over past the scroll range.
     */
    private static final int DEFAULT_OVER_CONTROL_STIFFNESS = 100;

    private static final int DEFAULT_CONTROL_DAMPING = 60;

    /**
     * Paired with the over stiffness for the edge rebound; lower than the normal damping by
     * default.
     */
    private static final int DEFAULT_OVER_CONTROL_DAMPING = 20;

    private static final int MIN_SPRING_DELTA = 3;

    private static final int MIN_SPRING_DISTANCE = 20;

    private float controlStiffness = DEFAULT_CONTROL_STIFFNESS;

    private float overControlStiffness = DEFAULT_OVER_CONTROL_STIFFNESS;
    private float controlDamping = DEFAULT_CONTROL_DAMPING;
    private float overControlDamping = DEFAULT_OVER_CONTROL_DAMPING;
    private TransferCurve<Float> dampingTransfer = new CurveTransfer();
    private TransferCurve<Float> stiffnessTransfer = new CurveTransfer();
    private long delay = 0;

    /**
     * Both bases are 0 and have no setter, so every set*Transfer() method builds its curve from 0.
     */
    private float stiffnessTransferBase = 0;
    private float dampingTransferBase = 0;
    /**
     * The default 0 turns off the friction update, since the manager divides controlDamping by
     * this value only when it is positive.
     */
    private float kval = 0;

    /**
     * 获取阻尼系数
     */
    public float getControlDamping() {
        return controlDamping;
    }

    /**
     * 获取弹性系数
     */
    public float getControlStiffness() {
        return controlStiffness;
    }

    public TransferCurve<Float> getDampingTransfer() {
        return dampingTransfer;
    }

    /**
     * 获取延迟值
     *
     * @return 延迟值
     */
    public long getDelay() {
        return delay;
    }

    public float getKval() {
        return kval;
    }

    /**
     * 获取过冲阻尼系数
     */
    public float getOverControlDamping() {
        return overControlDamping;
    }

    /**
     * 获取过冲弹性系数
     */
    public float getOverControlStiffness() {
        return overControlStiffness;
    }

    /**
     * 获取弹性系数变化曲线
     *
     * @return 弹性系数曲线动画类
     */
    public TransferCurve<Float> getStiffnessTransfer() {
        return stiffnessTransfer;
    }

    /**
     * 返回触发弹性的最小单次移动距离
     *
     * @return 最小单次移动距离
     */
    public int getMinSpringDelta() {
        // Fixed at 3 px; a single move step this large starts the drag even inside the distance
        // threshold.
        return MIN_SPRING_DELTA;
    }

    /**
     * 返回触发弹性的最小累计移动距离
     *
     * @return 最小累计移动距离
     */
    public int getMinSpringDistance() {
        // Fixed at 20 px of total travel from the down point.
        return MIN_SPRING_DISTANCE;
    }

    /**
     * 设置阻尼系数
     *
     * @param controlDamping 新阻尼系数值
     * @return 设置阻尼系数后的实例
     */
    public HwSpringChainParams setControlDamping(float controlDamping) {
        this.controlDamping = controlDamping;
        return this;
    }

    /**
     * 设置弹性系数
     *
     * @param controlStiffness 弹性系数值
     * @return 设置弹性系数后的本类实例
     */
    public HwSpringChainParams setControlStiffness(float controlStiffness) {
        this.controlStiffness = controlStiffness;
        return this;
    }

    /**
     * Replaces the damping curve with a new CurveTransfer, dropping any k set on the old one, so
     * call the K setter after this.
     */
    public HwSpringChainParams setCurveDampingTransfer() {
        dampingTransfer = new CurveTransfer(dampingTransferBase);
        return this;
    }

    /**
     * k is ignored unless the current damping curve is a CurveTransfer; after
     * setProportionalDampingTransfer, for example, this does nothing.
     */
    public HwSpringChainParams setCurveDampingTransferK(float k) {
        if (dampingTransfer instanceof CurveTransfer) {
            ((CurveTransfer) dampingTransfer).setK(k);
        }
        return this;
    }

    public HwSpringChainParams setCurveStiffnessTransfer() {
        stiffnessTransfer = new CurveTransfer(stiffnessTransferBase);
        return this;
    }

    public HwSpringChainParams setCurveStiffnessTransferK(float k) {
        if (stiffnessTransfer instanceof CurveTransfer) {
            ((CurveTransfer) stiffnessTransfer).setK(k);
        }
        return this;
    }

    /**
     * The manager hands this curve to SpringChain.setDampingTransfer on creation and on each
     * updateSpringChainParam.
     */
    public HwSpringChainParams setDampingTransfer(
        TransferCurve<Float> dampingTransfer) {
        this.dampingTransfer = dampingTransfer;
        return this;
    }

    /**
     * 设置子节点延迟
     *
     * @param delay 自定义延迟值
     * @return 设置延迟值后的本类实例
     */
    public HwSpringChainParams setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    /**
     * Only positive values take effect, as the divisor for fling friction.
     */
    public HwSpringChainParams setKval(float kval) {
        this.kval = kval;
        return this;
    }

    /**
     * 设置过冲阻尼系数
     *
     * @param overControlDamping 新过冲阻尼系数值
     * @return 设置过冲阻尼系数后的本类实例
     */
    public HwSpringChainParams setOverControlDamping(float overControlDamping) {
        this.overControlDamping = overControlDamping;
        return this;
    }

    /**
     * 设置过冲弹性系数
     *
     * @param overControlStiffness 过冲弹性系数
     * @return 设置弹性系数后的本类实例
     */
    public HwSpringChainParams setOverControlStiffness(float overControlStiffness) {
        this.overControlStiffness = overControlStiffness;
        return this;
    }

    /**
     * Same as setCurveDampingTransfer, but with a ProportionalTransfer, which the matching K
     * setter then tunes.
     */
    public HwSpringChainParams setProportionalDampingTransfer() {
        dampingTransfer = new ProportionalTransfer(dampingTransferBase);
        return this;
    }

    public HwSpringChainParams setProportionalDampingTransferK(float k) {
        if (dampingTransfer instanceof ProportionalTransfer) {
            ((ProportionalTransfer) dampingTransfer).setK(k);
        }
        return this;
    }

    public HwSpringChainParams setProportionalStiffnessTransfer() {
        stiffnessTransfer = new ProportionalTransfer(stiffnessTransferBase);
        return this;
    }

    public HwSpringChainParams setProportionalStiffnessTransferK(float k) {
        if (stiffnessTransfer instanceof ProportionalTransfer) {
            ((ProportionalTransfer) stiffnessTransfer).setK(k);
        }
        return this;
    }

    public HwSpringChainParams setStiffnessTransfer(
        TransferCurve<Float> stiffnessTransfer) {
        this.stiffnessTransfer = stiffnessTransfer;
        return this;
    }
}
