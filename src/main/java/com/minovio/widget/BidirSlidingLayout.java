/*
 * Slides a content view over two side panels by changing its margins. A negative rightMargin
 * pushes the right-aligned content right to uncover the left panel, and a negative leftMargin
 * pushes it left to uncover the right panel. onLayout picks the children and sizes them, and must
 * have run before the other methods touch the params. onTouch is registered in setScrollEvent:
 * updateGestureMode picks a drag mode, moves follow the finger, and the release decides by
 * distance or speed whether to finish or undo. The two AsyncTask animators then step the margin 30
 * px every 15 ms and set the open flags.
 */
package com.minovio.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 左、右双向侧边栏布局
 */
public class BidirSlidingLayout extends RelativeLayout  implements View.OnTouchListener {

    /**
     * 不拦截事件
     */
    public static final int MODE_NONE = 0;

    /**
     * 侧边栏均未打开时向右拖动
     */
    public static final int MODE_SHOW_LEFT_MENU = 1;

    /**
     * 通过左边距拖动主内容
     */
    public static final int MODE_SHOW_RIGHT_MENU = 2;

    /**
     * 左侧边栏打开时向左拖动
     */
    public static final int MODE_HIDE_LEFT_MENU = 3;

    /**
     * 右侧边栏打开时向右拖动
     */
    public static final int MODE_HIDE_RIGHT_MENU = 4;

    /**
     * 向左或右滑动时，手指释放的最小速度
     */
    public static final int SPEED_THRESHOLD = 200;

    /**
     * 当前的拖动模式
     */
    private int gestureMode;

    /**
     * 手指在屏幕上按下时的横坐标
     */
    private float downX;

    /**
     * 手指在屏幕上按下时的纵坐标
     */
    private float downY;

    /**
     * 手指在屏幕上移动时的横坐标
     */
    private float moveX;

    /**
     * 手指在屏幕上移动时的纵坐标
     */
    private float moveY;

    /**
     * 手指在屏幕上抬起时的横坐标
     */
    private float upX;

    /**
     * 左侧菜单当前是否处于打开状态
     */
    private boolean leftMenuOpen;

    /**
     * 右侧菜单当前是否处于打开状态
     */
    private boolean rightMenuOpen;

    /**
     * 当前是否正在拖动
     */
    private boolean isDragging;

    /**
     * 分别两个侧边栏和一个主内容视图，以及他们的布局属性
     */
    private View primaryPanel, secondaryPanel, mainContent;
    
    /**
     * 需要监听触摸事件的滚动视图
     */
    private View scrollEventView;

    /**
     * The panel widths set how far the content may move and how far a release must travel to count
     * as opening or closing.
     */
    private MarginLayoutParams primaryParams, secondaryParams;

    /**
     * rightMargin moves while the left panel shows and leftMargin while the right one shows; each
     * stays within [-panel width, 0].
     */
    private RelativeLayout.LayoutParams contentParams;

    /**
     * 触摸事件的追踪器
     */
    private VelocityTracker velocityTracker;

    /**
     * 屏幕的宽度
     */
    private int screenWidth;

    /**
     * 判断是否请求滚动的最小坐标
     */
    private int touchSlop;

    public BidirSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Sizes the panel and the content from the full display width, not from this view's own
        // width.
        screenWidth = wm.getDefaultDisplay().getWidth();
        // A device-scaled distance: a move must reach it before a drag starts, and a release that
        // travels less than it counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 为滑动菜单嵌套的ScrollView指定MotionEvent事件,设置onTouch
     * 
     * @param scrollView 滑动菜单中的ScrollView界面
     */
    public void setScrollEvent(View scrollView) {
        scrollEventView = scrollView;
        // onTouch is hooked up here, so the layout reacts to drags only after this call.
        scrollEventView.setOnTouchListener(this);
    }

    /**
     * 使左侧边栏滑入界面
     */
    public void openLeftMenu() {
    	// A step of -30 lowers rightMargin each frame until it reaches -primary width, pushing the
    	// content over to uncover the left panel; the close call's +30 brings it back to 0.
    	new LeftMenuAnimator().execute(-30);
    }

    /**
     * 使右侧边栏滑入界面
     */
    public void openRightMenu() {
    	// Steps leftMargin by -30 toward -secondary width, sliding the content left to uncover the
    	// right panel.
    	new RightMenuAnimator().execute(-30);
    }

    /**
     * 关闭左侧滑入的边栏
     */
    public void closeLeftMenu() {
    	new LeftMenuAnimator().execute(30);
    }

    /**
     * 关闭右侧滑入的边栏
     */
    public void closeRightMenu() {
    	new RightMenuAnimator().execute(30);
    }

    /**
     * 判断左侧边栏是否处于滑入状态
     */
    public boolean isLeftMenuOpen() {
        return leftMenuOpen;
    }

    /**
     * 判断右侧边栏是否处于滑入状态
     */
    public boolean isRightMenuOpen() {
        return rightMenuOpen;
    }

    /**
     * 让主内容靠右对齐，显示第一个侧边栏并隐藏第二个侧边栏。
     */
    public void prepareLeftLayout() {
        contentParams.rightMargin = 0;
        // Clears the left-parent rule and anchors only the right edge, so a negative rightMargin
        // moves the content to the right.
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mainContent.setLayoutParams(contentParams);
        primaryPanel.setVisibility(View.VISIBLE);
        // Hiding the right panel keeps it from showing behind the content while the left one is
        // uncovered.
        secondaryPanel.setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Children are read only when size or position changed; open and close calls made before
        // the first layout find these params null.
        if (changed) {
        	// 获取侧边栏和主内容的布局参数信息
            primaryPanel = getChildAt(1);
            if (primaryPanel.getVisibility() == GONE)
                primaryPanel = getChildAt(0);
            primaryParams = (MarginLayoutParams) primaryPanel.getLayoutParams();
            // The left panel gets 17/20 of the screen, e.g. 1080 * 17 / 20 = 918 px, which is also
            // how far the content slides.
            primaryParams.width = screenWidth * 17 / 20;
            primaryPanel.setLayoutParams(primaryParams);

            secondaryPanel = getChildAt(2);
            secondaryParams = (MarginLayoutParams) secondaryPanel
                    .getLayoutParams();

            mainContent = getChildAt(3);
            contentParams = (LayoutParams) mainContent.getLayoutParams();
            // The content keeps a full screen width, so margin changes shift it instead of
            // squeezing it.
            contentParams.width = screenWidth;
            mainContent.setLayoutParams(contentParams);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event, including down and up, goes into the tracker, so the release speed reflects
        // the whole gesture.
        trackVelocity(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getRawX();
            downY = event.getRawY();
            // isDragging is not cleared here; it stays set until an animator finishes.
            gestureMode = MODE_NONE;
            break;
        case MotionEvent.ACTION_MOVE:
        	// 若手指移动过程中位于内容界面或边栏界面则进行相应的滑动，判断向左还是向右滑动
            moveX = event.getRawX();
            moveY = event.getRawY();
            // Offsets are measured from the down point, not the previous move, so each move sets
            // the margin absolutely. For example, a 100 px rightward drag with both panels closed
            // gives rightMargin = -100.
            int diffX = (int) (moveX - downX);
            int diffY = (int) (moveY - downY);
            updateGestureMode(diffX, diffY);
            switch (gestureMode) {
            case MODE_SHOW_LEFT_MENU:
                contentParams.rightMargin = -diffX;
                clampRightMargin();
                mainContent.setLayoutParams(contentParams);
                break;
            case MODE_HIDE_LEFT_MENU:
                // Starts from the open position: with width 918 and a drag of -200, rightMargin =
                // -918 + 200 = -718, so the panel closes as the finger moves left.
                contentParams.rightMargin = -primaryParams.width - diffX;
                clampRightMargin();
                mainContent.setLayoutParams(contentParams);
                break;
            case MODE_SHOW_RIGHT_MENU:
                contentParams.leftMargin = diffX;
                clampLeftMargin();
                mainContent.setLayoutParams(contentParams);
                break;
            case MODE_HIDE_RIGHT_MENU:
                // The right-panel mirror: from -width, a rightward drag of 200 gives leftMargin =
                // -width + 200.
                contentParams.leftMargin = -secondaryParams.width + diffX;
                clampLeftMargin();
                mainContent.setLayoutParams(contentParams);
                break;
            default:
                break;
            }
            break;
        case MotionEvent.ACTION_UP:
        	//手指释放时，根据情况自动进行向左拖出、关闭，向右拖出、关闭
            upX = event.getRawX();
            int distanceX = (int) (upX - downX);
            // After a drag, the release either finishes or undoes the move; without a drag, a
            // short release with a panel open closes that panel.
            if (isDragging) {
                switch (gestureMode) {
                case MODE_HIDE_RIGHT_MENU:
                    if (shouldCloseRightMenu())
                        closeRightMenu();
                    else
                        openRightMenu();
                    break;
                case MODE_SHOW_LEFT_MENU:
                    // Opens if the finger travelled more than half the panel or the release was
                    // faster than SPEED_THRESHOLD; otherwise the panel slides back closed.
                    if (shouldOpenLeftMenu())
                        openLeftMenu();
                    else
                        closeLeftMenu();
                    break;
                case MODE_SHOW_RIGHT_MENU:
                    if (shouldOpenRightMenu())
                        openRightMenu();
                    else
                        closeRightMenu();
                    break;
                case MODE_HIDE_LEFT_MENU:
                    if (shouldCloseLeftMenu())
                        closeLeftMenu();
                    else
                        openLeftMenu();
                    break;
                default:
                    break;
                }
            } else if (distanceX < touchSlop && leftMenuOpen) {
                closeLeftMenu();
            } else if (distanceX < touchSlop && rightMenuOpen) {
                closeRightMenu();
            }
            // The tracker is dropped after each release, and trackVelocity obtains a fresh one on
            // the next event.
            releaseVelocityTracker();
            break;
        }

        // 如果是内容界面或边栏界面处于滑动状态，则不要将事件传递下去
        if (v.isEnabled()) {
            // While dragging or while a panel is open, the event is consumed so the scroll view
            // does not scroll or click under the menu; otherwise the scroll view handles it.
            if (isDragging) {
                restoreScrollView();
                return true;
            } else if (leftMenuOpen || rightMenuOpen) {
                return true;
            }
            return false;
        }
        // Events on a disabled view are always consumed.
        return true;
    }

    /**
     * 当手指移动到内容界面或边栏界面上时，更新当前的滑动模式
     */
    private void updateGestureMode(int diffX, int diffY) {
        if (leftMenuOpen) {
            // Only the first qualifying move of a gesture sets the mode, because isDragging stays
            // true afterwards. While a panel is open, only a drag toward closing it counts.
            if (!isDragging && Math.abs(diffX) >= touchSlop && diffX < 0) {
                isDragging = true;
                gestureMode = MODE_HIDE_LEFT_MENU;
            }
        } else if (rightMenuOpen) {
            if (!isDragging && Math.abs(diffX) >= touchSlop && diffX > 0) {
                isDragging = true;
                gestureMode = MODE_HIDE_RIGHT_MENU;
            }
        } else if (!isDragging && Math.abs(diffX) >= touchSlop && diffX > 0
                && Math.abs(diffY) < touchSlop) {
            gestureMode = MODE_SHOW_LEFT_MENU;
            isDragging = true;
            // Switches the content to right alignment before the first margin change, so the drag
            // moves it the correct way.
            prepareLeftLayout();
        } else if (!isDragging && Math.abs(diffX) >= touchSlop && diffX < 0
                && Math.abs(diffY) < touchSlop) {
            // 未打开侧边栏时向左滑动不做处理
        }
    }

    /**
     * 对左滑动时的手指拖动距离进行修正，始终保证右边栏和主内容部分是一个整体，不能单独移动。
     */
    private void clampLeftMargin() {
        // Keeps leftMargin within [-secondary width, 0], so the content never passes the fully
        // open or fully closed position.
        if (contentParams.leftMargin > 0)
            contentParams.leftMargin = 0;
        else if (contentParams.leftMargin < -secondaryParams.width)
            contentParams.leftMargin = -secondaryParams.width;
    }

    /**
     * 对右滑动时的手指拖动距离进行修正，始终保证左边栏和主内容部分是一个整体，不能单独移动。
     */
    private void clampRightMargin() {
        // Same bounds for the left panel: [-primary width, 0].
        if (contentParams.rightMargin > 0) {
            contentParams.rightMargin = 0;
        } else if (contentParams.rightMargin < -primaryParams.width) {
            contentParams.rightMargin = -primaryParams.width;
        }
    }

    /**
     * 判断是否应该拖出左侧边栏
     */
    private boolean shouldOpenLeftMenu() {
        // Integer division halves the width, e.g. 918 / 2 = 459 px. The speed test uses the
        // absolute value, so a fast release in either direction also passes.
        return upX - downX > primaryParams.width / 2
                || getAbsXVelocity() > SPEED_THRESHOLD;
    }

    /**
     * 判断是否应该拖出右侧边栏
     */
    private boolean shouldOpenRightMenu() {
        return downX - upX > secondaryParams.width / 2
                || getAbsXVelocity() > SPEED_THRESHOLD;
    }

    /**
     * 判断是否应该关闭左侧边栏
     */
    private boolean shouldCloseLeftMenu() {
        // Closing mirrors opening: it needs travel in the opposite direction but uses the same
        // half-width and speed thresholds.
        return downX - upX > primaryParams.width / 2
                || getAbsXVelocity() > SPEED_THRESHOLD;
    }

    /**
     * 判断是否应该关闭右侧边栏
     */
    private boolean shouldCloseRightMenu() {
        return upX - downX > secondaryParams.width / 2
                || getAbsXVelocity() > SPEED_THRESHOLD;
    }

    /**
     * 给内容界面或边栏界面触摸事件添加到速度追中器中
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 根据手势速度追中器计算出X方向的手势速度
     * 
     * @return 返回X方向上的速度绝对值。
     */
    private int getAbsXVelocity() {
        // 1000 gives pixels per second, the unit SPEED_THRESHOLD is compared in.
        velocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) velocityTracker.getXVelocity());
    }

    /**
     * 释放掉手势速度追中器。
     */
    private void releaseVelocityTracker() {
        // onTouch tracks each event before handling it, so a tracker exists by ACTION_UP.
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * 恢复滚动视图原来的颜色及焦点状态
     */
    private void restoreScrollView() {
        if (scrollEventView != null) {
            // Clears the pressed look and focusability, so the touched child does not stay
            // highlighted once the touch turns into a slide.
            scrollEventView.setPressed(false);
            scrollEventView.setFocusable(false);
            scrollEventView.setFocusableInTouchMode(false);
        }
    }

    /**
     * 使当前线程休眠指定的毫秒数
     */
    private void sleepQuietly(long ms) {
        try {
            // Runs on the animator's background thread between frames; an interruption is printed
            // and the animation carries on.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步实现的右侧边栏的滑动
     */
    class RightMenuAnimator extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... speed) {
            // Runs off the UI thread, so margins are applied only in onProgressUpdate and
            // onPostExecute, which AsyncTask runs on the UI thread.
            return animateMargin(speed);
        }

        @Override
        protected void onPostExecute(Integer finalMargin) {
            applyMargin(finalMargin);
        }
        
        @Override
        protected void onProgressUpdate(Integer... leftMargin) {
            applyProgress(leftMargin);
        }
        
        /**
         * 按给定步长逐步移动左边距，并返回最终的leftMargin值
         */
        protected Integer animateMargin(Integer... speed) {
            // Starts from the current margin, so a release mid-drag continues from where the
            // finger stopped. Closing from -900 with step 30 publishes -870 through 0 in 30
            // frames; the next value, 30, is clamped to 0 and ends the loop.
            int leftMargin = contentParams.leftMargin;
            while (true) {
                leftMargin += speed[0];
                if (leftMargin < -secondaryParams.width) {
                    leftMargin = -secondaryParams.width;
                    break;
                }
                if (leftMargin > 0) {
                    leftMargin = 0;
                    break;
                }
                publishProgress(leftMargin);
                sleepQuietly(15);
            }
            // The open flag follows the step's sign and is set on the background thread just
            // before the final margin is posted.
            if (speed[0] > 0) {
                rightMenuOpen = false;
            } else {
                rightMenuOpen = true;
            }
            // Ends the drag so the next move can choose a new mode.
            isDragging = false;
            return leftMargin;
        }

        protected void applyProgress(Integer... leftMargin) {
            contentParams.leftMargin = leftMargin[0];
            mainContent.setLayoutParams(contentParams);
            // Runs each frame to drop the pressed state while the content moves.
            restoreScrollView();
        }

        protected void applyMargin(Integer finalMargin) {
            contentParams.leftMargin = finalMargin;
            mainContent.setLayoutParams(contentParams);
        }
    }

    /**
     * 异步实现的左侧边栏的滑动
     */
    class LeftMenuAnimator extends AsyncTask<Integer, Integer, Integer> {
        
        @Override
        protected Integer doInBackground(Integer... speed) {
            return animateMargin(speed);
        }

        @Override
        protected void onPostExecute(Integer finalMargin) {
            applyMargin(finalMargin);
        }
        
        @Override
        protected void onProgressUpdate(Integer... rightMargin) {
            applyProgress(rightMargin);
        }
        
        /**
         * 按给定步长逐步移动右边距，并返回最终的rightMargin值
         */
        protected Integer animateMargin(Integer... speed) {
            // Same stepping on rightMargin. Opening from 0 with -30 and width 918 publishes -30 to
            // -900 (30 frames, about 450 ms of sleeps); then -930 is clamped to -918.
            int rightMargin = contentParams.rightMargin;
            while (true) {
                rightMargin += speed[0];
                if (rightMargin < -primaryParams.width) {
                    rightMargin = -primaryParams.width;
                    break;
                }
                if (rightMargin > 0) {
                    rightMargin = 0;
                    break;
                }
                publishProgress(rightMargin);
                sleepQuietly(15);
            }
            // A negative step means the panel ended open.
            if (speed[0] > 0) {
                leftMenuOpen = false;
            } else {
                leftMenuOpen = true;
            }
            isDragging = false;
            return rightMargin;
        }

        protected void applyProgress(Integer... rightMargin) {
            contentParams.rightMargin = rightMargin[0];
            mainContent.setLayoutParams(contentParams);
            restoreScrollView();
        }

        /**
         * The final value, already clamped to [-primary width, 0], is applied on the UI thread.
         */
        protected void applyMargin(Integer finalMargin) {
            contentParams.rightMargin = finalMargin;
            mainContent.setLayoutParams(contentParams);
        }
    }
}
