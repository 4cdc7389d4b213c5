/*
 * A CompoundButton that draws a track drawable with a thumb drawable sliding over it, placed at
 * the view's right edge after any text. The constructor reads the drawables, texts, sizes and an
 * optional text appearance that configures textPaint. onMeasure sizes the track and the square
 * thumb, and onLayout fixes the track rectangle and snaps thumbPosition to the checked state.
 * onDraw then paints the thumb offset by thumbPosition from the track's left. onTouchEvent moves
 * from idle to down when a press lands near the thumb, and to dragging once the finger passes the
 * touch slop. On release it picks the new state from fling velocity or thumb position, and
 * setChecked keeps thumbPosition in step with every state change.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.iflytek.dapian.app.R;

public class Switch extends CompoundButton{
    // 状态数组
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    
    private Drawable thumbDrawable;  // 开关按钮
    private Drawable trackDrawable; // 开关背景
    private int thumbTextPadding;    // 字体和padding
    private int switchMinWidth; // 最小宽度
    private int switchPadding;
    
    /**
     * Holds TOUCH_MODE_IDLE, TOUCH_MODE_DOWN or TOUCH_MODE_DRAGGING; onTouchEvent branches on it.
     */
    private int touchMode;
    /**
     * Thumb offset in pixels from the track's left edge, from 0 for off to getThumbScrollRange()
     * for on; a float, so drag steps smaller than a pixel still accumulate.
     */
    private float thumbPosition; // 开关按钮的坐标
    
    private int thumbWidth;   // 开关按钮的宽度
    private int switchWidth;
    private int switchHeight;
    /**
     * thumbLeft to thumbBottom hold the whole track rectangle set in onLayout; onDraw and the hit
     * test add thumbPosition to thumbLeft to place the thumb itself.
     */
    private int thumbLeft;
    private int thumbTop;
    private int thumbRight;
    private int thumbBottom;
    /**
     * Reference point for the current gesture; during a drag it advances with each applied move,
     * so each dx is incremental.
     */
    private float touchDownX;
    private float touchDownY;
    
    private final TextPaint textPaint; // 文字画笔
    
    private ColorStateList textColors;   // 颜色状态列表
    private CharSequence onText;
    private CharSequence offText;        
    private final int touchSlop;     // 最小滑动距离
    private final int minFlingVelocity;
    
    private final Rect tempRect = new Rect();    
    
    public Switch(Context context) {
        this(context, null);        
    }

    public Switch(Context context, AttributeSet attrs) {
        // 默认样式属性
        this(context, attrs, R.attr.switchStyle);
    }    
    
    @SuppressWarnings("deprecation")
    public Switch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);        

        // Obtained once per view; every touch event is added to it in onTouchEvent.
        velocityTracker = VelocityTracker.obtain();
        
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        final Resources res = getResources();
        textPaint.density = res.getDisplayMetrics().density;
        
        int appearance = 0;
        boolean bool = false;
        int textSize = 0;
        
        TypedArray appearanceTypeArray = null;        
        // defStyle supplies defaults; the integer indices below are positions within
        // R.styleable.Switch and must follow its declaration order.
        TypedArray attrTypeArray = context.obtainStyledAttributes(attrs, R.styleable.Switch, defStyle,0);
        
        thumbDrawable = attrTypeArray.getDrawable(0);
        trackDrawable = attrTypeArray.getDrawable(1);
        offText = attrTypeArray.getText(2);
        onText  = attrTypeArray.getText(3);
        thumbTextPadding = attrTypeArray.getDimensionPixelSize(4, 0);
        switchMinWidth = attrTypeArray.getDimensionPixelSize(6, 0);
        switchPadding = attrTypeArray.getDimensionPixelSize(7, 0);
        // A nonzero resource id means a text appearance style, read through a second styled array.
        appearance = attrTypeArray.getResourceId(5, 0);
        
        if(0 != appearance){
            appearanceTypeArray = context.obtainStyledAttributes(appearance, R.styleable.SwitchTextAppearance);
            ColorStateList colors = appearanceTypeArray.getColorStateList(3);
            if(null != colors){
                textColors = colors;
            }else{
                // Without a color list in the appearance, the button's own text colors are used.
                textColors = getTextColors();
            }
            textSize = appearanceTypeArray.getDimensionPixelSize(0, 0);
            // Only a nonzero size that differs from the current one changes the paint and requests
            // a new layout.
            if((0 != textSize) && (textSize != textPaint.getTextSize())){
                textPaint.setTextSize(textSize);
                requestLayout();
            }
            
            // -1 means not set: typeface stays null and styleIndex ≤ 0 takes the else branch
            // below.
            int typefaceIndex = -1;
            int styleIndex = -1;
            Typeface tf = null;
            typefaceIndex = appearanceTypeArray.getInt(1, typefaceIndex);
            styleIndex = appearanceTypeArray.getInt(2,styleIndex);
            
            // Any value other than SANS, SERIF or MONOSPACE leaves tf null.
            switch(typefaceIndex){
            case SANS:
                tf = Typeface.SANS_SERIF;
                break;
            case SERIF:
                tf = Typeface.SERIF;
                break;
            case MONOSPACE:
                tf = Typeface.MONOSPACE;
                break;
            }     
            
            if(styleIndex > 0){
                if(tf == null){
                    tf = Typeface.defaultFromStyle(styleIndex);
                }else{
                    tf = Typeface.create(tf, styleIndex);
                }
                applySwitchTypeface(tf);
                
                int typefaceStyle = tf != null?tf.getStyle():0;
                // Style bits the chosen typeface lacks are faked. Example: styleIndex 3 with a
                // typeface whose getStyle() is 1 gives need 2, so italic is faked with a -0.25
                // skew and no fake bold is set.
                int need = styleIndex & ~typefaceStyle;
                bool = (need & ITALIC) != 0;
                textPaint.setFakeBoldText((need & BOLD) != 0);
                textPaint.setTextSkewX(bool?-0.25f:0);                
            }else{
                textPaint.setFakeBoldText(false);
                textPaint.setTextSkewX(0);
                applySwitchTypeface(tf);                
            }   
            appearanceTypeArray.recycle();;
        }
        
        attrTypeArray.recycle();
        
        // Slop and fling thresholds are scaled for the device's density.
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop(); 
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        
        refreshDrawableState();
        // switchWidth and thumbWidth are still 0 here, so the range is 0 and thumbPosition becomes
        // 0 until onLayout sets it again.
        setChecked(isChecked());
    }

    @Override
    protected void drawableStateChanged() {
        // Copies the view's drawable state, including checked, into both drawables so state
        // selectors update, then redraws.
        super.drawableStateChanged();
        final int[] myDrawableState = getDrawableState();
        
        if(thumbDrawable != null){
            thumbDrawable.setState(myDrawableState);      
        }            
        if(trackDrawable != null){
            trackDrawable.setState(myDrawableState);      
        }            

        invalidate();
    }
    
    @Override
    public int getCompoundPaddingRight() {
        // Reserves the switch width at the right so text is laid out to its left; switchPadding is
        // added only when there is text.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }
    
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so CHECKED_STATE_SET can be merged in without overflowing
        // the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int switchLeft = thumbLeft;
        int switchTop = thumbTop;
        int switchRight = thumbRight;
        int switchBottom = thumbBottom;       
        
        // The track covers the whole rectangle computed in onLayout.
        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        trackDrawable.draw(canvas);

        canvas.save();        
        
        trackDrawable.getPadding(tempRect);
        thumbDrawable.getPadding(tempRect);
        // Adding 0.5 before truncating rounds the non-negative position: 12.6 draws at 13 px, 12.4
        // at 12 px.
        final int thumbLeft = switchLeft + (int)(thumbPosition + 0.5f);
        final int thumbRight  = thumbLeft + thumbWidth;
        
        thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
        thumbDrawable.draw(canvas);                 
        
        canvas.restore();
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // A relayout discards any drag position and snaps the thumb to the checked state.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;
        
        // The switch is right-aligned inside the right padding.
        int switchRight = getWidth()- getPaddingRight();
        int switchLeft = switchRight - switchWidth;
        int switchTop = 0;
        int switchBottom = 0;
        
        // default shares the TOP case, so any other vertical gravity aligns to the top padding.
        switch(getGravity() & Gravity.VERTICAL_GRAVITY_MASK){
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                // Example: paddingTop 10, height 100, paddingBottom 10, switchHeight 40 gives 100
                // / 2 - 20 = 30.
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 -  switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;
            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }           
        
        thumbLeft = switchLeft;
        thumbTop = switchTop;
        thumbRight = switchRight;
        thumbBottom = switchBottom;   
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        trackDrawable.getPadding(tempRect);
        
        // Width is at least switchMinWidth; height is the taller of track and thumb.
        int switchWidth  = Math.max(switchMinWidth, trackDrawable.getIntrinsicWidth());
        int switchHeight = Math.max(trackDrawable.getIntrinsicHeight(), thumbDrawable.getIntrinsicHeight());
               
        // The thumb is square, so the range is switchWidth minus switchHeight: a 120×40 track
        // gives thumbWidth 40 and range 80.
        thumbWidth = switchHeight;
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;
        
        // The sizes are stored first so getCompoundPaddingRight already includes switchWidth while
        // the text is measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measureHeight = getMeasuredHeight();
        // Grows the height when the measured text is shorter than the switch.
        if(measureHeight < switchHeight){
            setMeasuredDimension(getMeasuredWidth(), switchHeight);
        }
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is recorded so the velocity at release covers the whole gesture.
        velocityTracker.addMovement(event);
        // On API 8 and later the masked action is used, so pointer index bits do not affect the
        // switch below.
        final int action = Build.VERSION.SDK_INT < 8 ? 
                event.getAction() : event.getActionMasked();
                // 获取触摸动作类型
       switch(action){
       case MotionEvent.ACTION_DOWN: {
           final float x = event.getX();
           final float y = event.getY();
              
           // A disabled switch never enters down mode, so it cannot be dragged; the event still
           // reaches super below.
           if(isEnabled()){
               thumbDrawable.getPadding(tempRect);
               // Hit box: touchSlop above, below and to the left of the thumb; to the right it
               // ends at the thumb's right edge plus the thumb drawable's horizontal padding.
               int isSwitchButtonPressed = thumbTop - touchSlop;
               int switchButtonPressedLeft = thumbLeft + (int)(thumbPosition + 0.5f) - touchSlop;
               int switchButtonPressedRight = switchButtonPressedLeft + thumbWidth + tempRect.left + tempRect.right + touchSlop;
               int switchButtonPressedBottom =  thumbBottom + touchSlop;
               if(x > switchButtonPressedLeft && 
                  x < switchButtonPressedRight &&
                  y > isSwitchButtonPressed &&
                  y < switchButtonPressedBottom){
                  // After break the down event also goes to super.onTouchEvent at the end, which
                  // tracks the press.
                  touchMode = TOUCH_MODE_DOWN;
                   touchDownX = x;
                   touchDownY = y; 
               }
           }
           break;
       }
           
       case MotionEvent.ACTION_MOVE: {
           switch(touchMode) {
           case TOUCH_MODE_DOWN: {  // 按下模式
               final float x = event.getX();
               final float y = event.getY();
               // Passing the slop on either axis starts a drag; the parent is told not to
               // intercept, so it cannot take over the gesture.
               if(Math.abs(x - touchDownX) > touchSlop || 
                  Math.abs(y - touchDownY) > touchSlop){
                  touchMode = TOUCH_MODE_DRAGGING;    // 拖动模式
                  getParent().requestDisallowInterceptTouchEvent(true);
                  // The reference moves to the current point so the first drag step does not jump
                  // by the slop.
                  touchDownX = x;
                  touchDownY = y;
                  return true;
               }
               return super.onTouchEvent(event);
           }
               
           case TOUCH_MODE_DRAGGING: {
               final float x = event.getX();
               float dx = x - touchDownX;
               // Clamped to the range: with range 80, position 70 and dx 25, the thumb stops at
               // 80.
               final float newPos = Math.max(0, Math.min(thumbPosition + dx, getThumbScrollRange())); // 防止滑动出界 
               // touchDownX advances only when the thumb moves. At an edge, overshoot must be
               // undone first: with the finger 30 px past 80, moving back 10 still gives dx 20 and
               // the thumb stays at 80.
               if(newPos != thumbPosition){
                   thumbPosition = newPos;
                   touchDownX = x;
                   invalidate();
               }
               return true;   
           }

           default:
               return super.onTouchEvent(event);
           }
       }
        
       case MotionEvent.ACTION_UP:
       case MotionEvent.ACTION_CANCEL:{
           // Only a drag ends with a decision here; other up or cancel events fall through to
           // super.onTouchEvent, which handles the click.
           if(touchMode == TOUCH_MODE_DRAGGING){ // 如果是手指拖动状态
               touchMode = TOUCH_MODE_IDLE;
               // The new state is committed only on ACTION_UP while enabled; a cancel or a
               // disabled view restores the current state.
               boolean commitChange = event.getAction() == MotionEvent.ACTION_UP && isEnabled();
               
               {
                  // A copy marked ACTION_CANCEL goes to super so it drops the press without
                  // treating the drag as a click.
                  final MotionEvent cancel = MotionEvent.obtain(event);
                  cancel.setAction(MotionEvent.ACTION_CANCEL);
                  super.onTouchEvent(cancel);
                  cancel.recycle();                  
               }
               
               if(commitChange){
                   // Velocity in pixels per second: a fling faster than minFlingVelocity turns the
                   // switch on when rightward and off when leftward.
                   velocityTracker.computeCurrentVelocity(1000);
                   final float xVel = velocityTracker.getXVelocity();
                   if(Math.abs(xVel) > minFlingVelocity){
                       commitChange = xVel > 0;
                   }else{
                       // A slow release decides by position: with range 80, a thumb at 40 or more
                       // turns it on.
                       commitChange = thumbPosition >= getThumbScrollRange()/2;
                   }                   
                   setChecked(commitChange);
               }else{
                   // Re-applying the current state snaps the thumb back to its end.
                   setChecked(isChecked());
               }
               return true;
           }else {
               touchMode = TOUCH_MODE_IDLE;
               // Taps and presses that never dragged reset the mode and the tracker, then reach
               // super below.
               velocityTracker.clear();
           }
          
       }
       break;
       
       }
        
        return super.onTouchEvent(event);
    }
    
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Every state change, whether from code, a click or a drag, moves the thumb to the
        // matching end.
        thumbPosition = checked ? getThumbScrollRange() : 0;     
        invalidate();
    }

    private void applySwitchTypeface(Typeface tf) {
        // Compares by reference; only a different object triggers relayout and redraw.
        if (textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);
            requestLayout();
            invalidate();
        }
    }
    
    /**
     * The thumb travels switchWidth minus thumbWidth when a track exists, otherwise 0.
     */
    private int getThumbScrollRange(){
        int thumbScrollRange = 0;                     
        if(trackDrawable != null){
            trackDrawable.getPadding(tempRect);
            thumbScrollRange = switchWidth - thumbWidth;                 
         }else{
             thumbScrollRange = 0;
         }
        return thumbScrollRange;
    }
    
    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets the thumb and track drawables schedule redraws through this view.
        return super.verifyDrawable(who) || (who == thumbDrawable) || (who == trackDrawable);
    }    
    
    /**
     * Compared with the typeface index read from the text appearance.
     */
    private static final int SANS         = 1;
    private static final int SERIF        = 2;
    private static final int MONOSPACE    = 3; 
    /**
     * Bit masks matched against the requested style and Typeface.getStyle().
     */
    private static final int BOLD         = 1;
    private static final int ITALIC       = 2;
    
    /**
     * Values of touchMode.
     */
    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;   
    
    private final VelocityTracker velocityTracker;     
}
