// Stand-in for the refresh/load-more layout library (com.aspsine.swipetoloadlayout): implemented by a
// header or footer that follows the swipe.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    /** 开始拖动 */
    void onPrepare();

    /**
     * @param y          当前拖出的距离（px）
     * @param isComplete 刷新/加载是否已结束
     * @param automatic  是否由代码触发而非手势
     */
    void onMove(int y, boolean isComplete, boolean automatic);

    /** 拖过触发距离后松手 */
    void onRelease();

    /** 刷新/加载结束 */
    void onComplete();

    /** 回到初始状态 */
    void onReset();
}
