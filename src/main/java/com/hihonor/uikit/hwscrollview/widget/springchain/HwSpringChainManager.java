/*
 * Makes the children of a LinearLayout inside an HwScrollView move as a spring chain, with one
 * SpringChain node per child, so a drag on one row pulls the other rows after it. Each child's
 * touch listener drives the chain. A down makes the touched row's node the control node, moves set
 * that node's value, and an up sends it to a destination built from the scroll view's fling
 * velocity. ChainUpdateListener observers turn node values back into scrollBy calls for the
 * touched row and translationY for every other row. Past either scroll edge, control passes to the
 * edge node, which is driven with the over-control spring settings.
 */
package com.hihonor.uikit.hwscrollview.widget.springchain;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.dynamicanimation.FlingModel;
import com.hihonor.dynamicanimation.DynamicAnimation;
import com.hihonor.dynamicanimation.SimpleUpdateListener;
import com.hihonor.dynamicanimation.SpringChain;
import com.hihonor.dynamicanimation.SpringNode;
import com.hihonor.dynamicanimation.UpdateListener;
import com.hihonor.dynamicanimation.interpolator.FlingInterpolator;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

import overscroll.OverScrollInterpolator;

public class HwSpringChainManager {
    private static final String TAG = "HwSpringChainManager";

    private static final int DEFAULT_STIFFNESS = 1000;

    private static final float DEFAULT_DAMPING_RATIO = 0.5f;

    private static final int FLING_STIFFNESS = 1000;

    private static final int MAX_OVER_VELOCITY = 5000;

    private static final int INVALID_POINTER_ID = -1;

    HwScrollView scrollView;
    LinearLayout scrollLayout;
    SpringChain springChain;
    /**
     * Largest scrollY; chain values run from 0 at the top to -scrollRange at the bottom. It stays
     * 0 until setScrollRange is called, and then a scrollY of 0 counts as both the top and the
     * bottom edge.
     */
    int scrollRange;
    private int childCount = 0;
    HwSpringChainParams params;
    private FlingInterpolator flingModel;
    private OverScrollInterpolator overScrollInterpolator;
    private int pointerId;
    private float downRawY;
    private float lastRawY;
    /**
     * Row whose node is the control node in the current gesture; ChainUpdateListener scrolls for
     * this row instead of translating it. The value is kept after the finger lifts.
     */
    View touchedChild;
    /**
     * Finger travel since down in chain units, damped past the edges; touchBaseOffset plus this
     * gives the control node's value.
     */
    private float dragOffset;
    private float touchBaseOffset;
    /**
     * Content scroll held as a chain value, moving opposite to scrollY; each non-touched row is
     * drawn at its node value minus this.
     */
    float scrollOffset = 0;
    /**
     * At most one exists at a time, and every new down removes it so an old fling cannot take back
     * the control node.
     */
    private OverControlEndListener overControlEndListener;

    public HwSpringChainManager(HwScrollView scrollView, LinearLayout scrollLayout,
        HwSpringChainParams params) {
        // Any null argument only logs, so no chain, fling model or touch listener is set up.
        if (scrollView == null || scrollLayout == null || params == null) {
            HnLogger.error(TAG, "HwSpringChainManager, param error");
            return;
        }
        this.scrollLayout = scrollLayout;
        this.scrollView = scrollView;
        this.params = params;
        createChildrenSpringChains();
    }

    /**
     * 创建动画链系统
     */
    public void createChildrenSpringChains() {
        if (scrollLayout == null || scrollView == null) {
            HnLogger.error(TAG, "createChildrenSpringChains, mScrollLayout or mHwScrollView is null");
            return;
        }
        // Keeps a second finger from being sent to a different row, so one row's listener sees the
        // whole gesture and its pointer ids.
        scrollLayout.setMotionEventSplittingEnabled(false);
        childCount = scrollLayout.getChildCount();
        // Fling model used on release; updateSpringChainParam may replace its friction.
        flingModel = new FlingInterpolator((float) FLING_STIFFNESS, DEFAULT_DAMPING_RATIO);
        // One node per child present now, so node i drives child i; rows added later get no node
        // until this runs again.
        springChain = SpringChain.create(childCount).setChainEnabled(true);
        // Delay is not applied here; it reaches the chain only through updateSpringChainParam.
        springChain.setControlStiffness(params.getControlStiffness()).setControlDamping(params.getControlDamping());
        springChain.setDampingTransfer(params.getDampingTransfer()).setStiffnessTransfer(params.getStiffnessTransfer());
        overScrollInterpolator = new OverScrollInterpolator((float) DEFAULT_STIFFNESS);
        for (int i = 0; i < childCount; i++) {
            View childView = scrollLayout.getChildAt(i);
            if (childView == null || springChain == null) {
                continue;
            }
            setTouchEvent(childView);
            springChain.addObserver(new ChainUpdateListener(this, childView));
        }
    }

    /**
     * 动画链节点更新监听，驱动对应子View的位移
     */
    static class ChainUpdateListener extends SimpleUpdateListener {
        final HwSpringChainManager manager;
        final View view;

        ChainUpdateListener(HwSpringChainManager manager, View view) {
            this.manager = manager;
            this.view = view;
        }

        /**
         * Runs on each node update; each observer changes only its own view, plus the shared
         * scrollOffset for the touched row.
         */
        @Override
        public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
            int index = manager.scrollLayout.indexOfChild(view);
            if (manager.touchedChild != null && manager.touchedChild == view) {
                // At the top a positive value cannot be scrolled, so scrollOffset is pinned to 0
                // and the row is translated down by the value instead.
                if (manager.scrollView.getScrollY() == 0 && value > 0) {
                    manager.scrollOffset = 0;
                    view.setTranslationY(value - manager.scrollOffset);
                    return;
                }
                int absMaxOffset = manager.scrollRange;
                float minOffset = -absMaxOffset;
                // At the bottom the same applies: with range 500 and value -540 the row is
                // translated by -40 instead of scrolling further.
                if (manager.scrollView.getScrollY() == absMaxOffset && value < minOffset) {
                    manager.scrollOffset = minOffset;
                    int scrollDy = (int) (value - manager.scrollOffset);
                    view.setTranslationY(scrollDy);
                    return;
                }
                // Example: scrollOffset -100 and value -130 give scrolledDy 30, a 30 px scroll
                // down, and scrollOffset becomes -130. The int cast drops fractions, which stay in
                // the next difference.
                int scrolledDy = (int) (manager.scrollOffset - value);
                manager.scrollView.scrollBy(0, scrolledDy);
                // A control row still translated from an edge pull drops its translation, and the
                // other rows shift by the scroll just applied so they do not jump.
                if (Float.compare(view.getTranslationY(), 0) != 0) {
                    manager.updateSiblingTranslations(view, index, value);
                }

                manager.scrollOffset = manager.scrollOffset - scrolledDy;
            } else {
                // Rows whose nodes lag the control node show as gaps between rows.
                view.setTranslationY(value - manager.scrollOffset);
            }
        }
    }

    /**
     * 设置滚动范围
     *
     * @param scrollRange 滚动范围
     */
    public void setScrollRange(int scrollRange) {
        this.scrollRange = scrollRange;
    }

    /**
     * 刷新动画链参数
     */
    public void updateSpringChainParam() {
        if (springChain != null) {
            springChain.setControlStiffness(params.getControlStiffness()).setControlDamping(params.getControlDamping())
                .setDampingTransfer(params.getDampingTransfer()).setStiffnessTransfer(params.getStiffnessTransfer())
                .setDelay(params.getDelay());
        }
        // Friction becomes controlDamping / kval only when kval is positive; damping 60 and kval
        // 30 give friction 2. With the default kval 0 the fling model keeps its friction.
        float k = params.getKval();
        if (flingModel != null && k > 0) {
            ((FlingModel) flingModel.getModel()).setFriction(params.getControlDamping() / k);
        }
    }

    /**
     * 为子View设置触摸监听
     *
     * @param child             当前子View
     */
    private void setTouchEvent(View child) {
        child.setOnTouchListener((view, event) -> onRowTouch(view, event));
    }

    private boolean onRowTouch(View view, MotionEvent event) {
        return handleRowTouch(view, event);
    }

    private void handleActionDown(View child, MotionEvent event) {
        pointerId = event.getPointerId(0);
        // The control node starts at the row's current chain position, so taking control
        // mid-animation causes no jump.
        touchBaseOffset = scrollOffset + child.getTranslationY();
        touchedChild = child;
        downRawY = lastRawY = event.getRawY();
        dragOffset = 0;
        int index = scrollLayout.indexOfChild(touchedChild);
        // The running animation and any pending edge hand-off are dropped before the control index
        // moves to this row.
        removeOverControlEndListener();
        springChain.cancel();
        springChain.setControlIndex(index).getControlNode().setValue(touchBaseOffset);
        springChain.getChainController().setTouching(true);
    }

    private void handleActionMove(View child, MotionEvent event) {
        // Moves are ignored once the tracked pointer is no longer in the event.
        if (event.findPointerIndex(pointerId) == INVALID_POINTER_ID) {
            return;
        }
        float moveY = event.getRawY();
        float delta = moveY - lastRawY;
        lastRawY = moveY;
        // Nothing moves until the total travel reaches getMinSpringDistance or one step reaches
        // getMinSpringDelta. lastRawY is still updated above, so skipped travel is never replayed.
        if (Math.abs(moveY - downRawY) < params.getMinSpringDistance()
            && Math.abs(delta) < params.getMinSpringDelta()) {
            return;
        }
        float tryPos = dragOffset + delta;
        int maxOffset = scrollRange;
        // Past an edge, each step is scaled by the OverScrollInterpolator rate for the total
        // finger travel since down.
        if ((scrollView.getScrollY() == 0 && tryPos > 0)
            || (scrollView.getScrollY() == maxOffset && tryPos < 0)) {
            tryPos = dragOffset + delta * overScrollInterpolator.getRate(Math.abs(moveY - downRawY));
        }
        dragOffset = tryPos;
        springChain.getControlNode().setValue(touchBaseOffset + dragOffset);
    }

    private void removeOverControlEndListener() {
        if (overControlEndListener != null) {
            springChain.getNodes().get(overControlEndListener.index).removeUpdateListener(overControlEndListener);
            overControlEndListener = null;
        }
    }

    private void updateSiblingTranslations(View child, int index, float value) {
        if (child == null) {
            return;
        }
        // The control row's edge translation is cleared here, because the scroll now carries its
        // position.
        child.setTranslationY(0);
        for (int i = 0; i < scrollLayout.getChildCount(); i++) {
            if (i != index) {
                View childView = scrollLayout.getChildAt(i);
                if (childView != null) {
                    childView.setTranslationY(
                        childView.getTranslationY() + scrollOffset - value);
                }
            }
        }
    }

    private boolean handleRowTouch(View child, MotionEvent event) {
        if (child == null || event == null) {
            return false;
        }
        int action = event.getAction();
        child.getLocationOnScreen(new int[] {0, 0});
        int actionIndex = event.getActionIndex();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                handleActionDown(child, event);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                handleActionUp(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Only pointer id 0 going up ends the drag; other fingers are ignored.
                if (event.getPointerId(actionIndex) != 0) {
                    return false;
                }
                handleActionUp(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                handleActionMove(child, event);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointer id 0 going down again restarts the drag from this row.
                if (event.getPointerId(actionIndex) != 0) {
                    return false;
                }
                handleActionDown(child, event);
                break;
            default: {
                HnLogger.info(TAG, "handleRowTouch default");
            }
        }
        // The event is never consumed, so the row and the scroll view still receive it.
        return false;
    }

    private void handleActionUp(MotionEvent event) {
        // Runs only if the tracked pointer is in the event; the fling speed comes from the scroll
        // view's velocity.
        if (event.findPointerIndex(pointerId) != INVALID_POINTER_ID) {
            float velocityY = scrollView.getVelocityY();
            int velocity = (int) velocityY;
            // 惯性滑动距离
            float dragDistance = 0;
            // A velocity under 1 px/s truncates to 0 and skips the fling, so the destination is
            // where the finger released.
            if (velocity == 0) {
                HnLogger.error(TAG, "handleRowTouch ACTION_UP velocity is zero.");
            } else {
                dragDistance = ((FlingModel) flingModel.getModel()).calculate(velocityY).getEndPosition();
            }
            float dest = dragOffset + touchBaseOffset + dragDistance;
            springChain.getChainController().setTouching(false);
            endToPos(dest, velocity);
        }
        lastRawY = 0;
    }

    /**
     * 回到终点
     *
     * @param dest     目标位移
     * @param velocity 初速度
     */
    private void endToPos(float dest, int velocity) {
        HnLogger.info(TAG, "endToPos, dest " + dest + " velocity " + velocity + " mScrollRange " + scrollRange);
        float destPos = dest;
        float topPos = 0;
        // Destinations outside [-scrollRange, 0] are clamped: with range 500, 80 becomes 0 and
        // -620 becomes -500.
        if (dest > topPos || dest < -scrollRange) {
            destPos = (dest > topPos) ? 0 : -scrollRange;
        } else {
            HnLogger.info(TAG, "endToPos, destPos is not changed");
            destPos = dest;
        }
        springChain.cancel();
        if (destPos == dest) {
            // 目标位置无需改变直接走正常流程
            springChain.setControlDamping(params.getControlDamping()).setControlStiffness(params.getControlStiffness())
                .getControlNode().animateToPosition(destPos, velocity);
        } else {
            // isUpOver is true when the top was passed (destPos 0 < dest 80), which picks node 0;
            // otherwise the last node is picked.
            boolean isUpOver = (destPos < dest);
            int observerNum = isUpOver ? 0 : springChain.getNodes().size() - 1;
            View firstChild = scrollLayout.getChildAt(observerNum);
            // If the edge row is already past destPos, the over spring takes over at once.
            // Otherwise the chain heads for dest, and a listener switches control when the edge
            // node crosses destPos.
            if ((isUpOver && firstChild.getTranslationY() + scrollOffset > destPos)
                || (!isUpOver && firstChild.getTranslationY() + scrollOffset < destPos)) {
                // 采用跟手过冲流程
                endWithFollowHandle(observerNum, destPos, velocity);
            } else {
                // 采用回弹过冲流程
                endWithInertiaOver(observerNum, destPos, dest, velocity, isUpOver);
            }
        }
    }

    /**
     * 跟手过冲回弹
     *
     * @param observerNum 跟手的子节点索引
     * @param destPos     目标位移
     * @param velocity    坐标系内的当前速度
     */
    private void endWithFollowHandle(int observerNum, float destPos, int velocity) {
        HnLogger.info(TAG, "endToPos, use follow handle over, observerNum " + observerNum);
        // Velocity is capped at ±MAX_OVER_VELOCITY before the hand-off; the inertia path passes it
        // uncapped.
        if (velocity > MAX_OVER_VELOCITY) {
            velocity = MAX_OVER_VELOCITY;
        } else if (velocity < -MAX_OVER_VELOCITY) {
            velocity = -MAX_OVER_VELOCITY;
        }
        springChain.setControlIndex(observerNum).setControlDamping(params.getOverControlDamping())
            .setControlStiffness(params.getOverControlStiffness());
        springChain.getControlNode().animateToPosition(destPos, velocity);
    }

    /**
     * 正常回弹过冲，跟手节点被挤过冲
     *
     * @param observerNum 跟手的子节点索引
     * @param destPos     目标位移
     * @param dest        惯性终点位移
     * @param isUpOver    是否是顶部过冲
     * @param velocity    坐标系内的当前速度
     */
    private void endWithInertiaOver(int observerNum, float destPos, float dest, int velocity,
        boolean isUpOver) {
        HnLogger.info(TAG, "endToPos, use inertia over, observerNum " + observerNum);
        SpringNode springNode = springChain.getNodes().get(observerNum);
        removeOverControlEndListener();
        overControlEndListener = new OverControlEndListener(this, isUpOver, destPos, observerNum);
        springNode.addUpdateListener(overControlEndListener);
        springChain.setControlDamping(params.getControlDamping());
        springChain.setControlStiffness(params.getControlStiffness());
        // The control node stays on the touched row and heads to the unclamped dest;
        // OverControlEndListener then redirects it to destPos.
        springChain.getControlNode().animateToPosition(dest, velocity);
    }

    /**
     * 节点越过目标位移后改用过冲参数回弹到目标位移
     */
    static class OverControlEndListener implements UpdateListener {
        final HwSpringChainManager manager;
        final boolean isForward;
        final float target;
        final int index;

        OverControlEndListener(HwSpringChainManager manager, boolean isForward, float target,
            int index) {
            this.manager = manager;
            this.isForward = isForward;
            this.target = target;
            this.index = index;
        }

        @Override
        public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
            // This fires once the edge node reaches target in its direction. It removes itself
            // first so the new animation's updates cannot trigger it again.
            if ((isForward && value >= target) || (!isForward && value <= target)) {
                manager.springChain.getNodes().get(index).removeUpdateListener(this);
                manager.springChain.cancel();
                manager.springChain.setControlIndex(index)
                    .setControlDamping(manager.params.getOverControlDamping())
                    .setControlStiffness(manager.params.getOverControlStiffness());
                manager.springChain.getControlNode().animateToPosition(target, velocity);
            }
        }
    }
}
