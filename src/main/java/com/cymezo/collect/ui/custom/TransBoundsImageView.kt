/*
 * Draws a translucent dark mask over the camera preview. It leaves a clear window shaped to the
 * capture size's aspect ratio and fits the inflated camera_cover overlay to the same frame. set
 * must be given the capture width and height. It defers its work with post, lets layoutBounds
 * compute the margins and place the overlay, then rebuilds the path and invalidates so onDraw
 * paints the mask. Until set runs the path is empty, so nothing is masked.
 */
package com.cymezo.collect.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DensityUtils
import app.util.smoother
import com.cymezo.collect.R

/**
 * 相机中的透明层
 *
 * 根据拍摄尺寸计算中间的透明区域，四周填充半透明的黑色
 */
class TransBoundsImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This inset is applied on every side before the aspect-fit frame is computed.
     */
    private val padding = DensityUtils.dp(36)//四周由测量值直接填充的填充值

    /**
     * The clear window in view pixels. layoutBounds writes it and set turns it into the path.
     */
    private val contentRect = RectF()

    private val clipPath = Path()

    private val maskPaint: Paint = Paint()
    init {
        inflate(context, R.layout.camera_cover, this)

        maskPaint.smoother()
        maskPaint.color = 0x5F000000

        setWillNotDraw(false)//ViewGroup会默认不进行重画,需要关闭此选项才能重绘
    }

    override fun onDraw(canvas: Canvas) {
        // The mask is drawn before the children, so the frame lines and size labels appear on top
        // of it.
        canvas.drawPath(clipPath, maskPaint)
        super.onDraw(canvas)
    }

    fun set(cameraWidth: Int, cameraHeight: Int) {
        //在视图完成布局后执行
        post {
            // layoutBounds reads measuredWidth and measuredHeight, which are zero before layout,
            // so it has to run inside the posted block.
            layoutBounds(cameraWidth, cameraHeight)
            //填充剪切路径
            clipPath.reset()
            clipPath.addRect(contentRect, Path.Direction.CW)
            clipPath.addRect(
                0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CCW
            )
            // Under EVEN_ODD, points inside both rectangles are unfilled. Only the band between
            // the clear window and the view edges gets the mask.
            clipPath.fillType = Path.FillType.EVEN_ODD
            invalidate()
        }
    }

    //计算边界的比例等参数
    private fun layoutBounds(cameraWidth: Int, cameraHeight: Int){
        val widthWithoutPadding = measuredWidth - padding * 2
        val heightWithoutPadding = measuredHeight - padding * 2
        //计算预览尺寸和拍摄尺寸的比例差异
        val previewRatio = widthWithoutPadding * 1f / heightWithoutPadding
        val cameraRatio = cameraWidth * 1f / cameraHeight

        var horizontalMargin = 0
        var verticalMargin = 0
        // For example, a 1000x1800 area gives a ratio of about 0.556. A 3:4 camera gives 0.75, so
        // the frame is 1000x1333 and verticalMargin = (0.75-0.556)*1800/0.75/2 ≈ 233.
        if (previewRatio < cameraRatio)//偏上下
        {//此时横边将会顶在外侧
            verticalMargin =
                ((cameraRatio - previewRatio) * heightWithoutPadding / cameraRatio / 2).toInt()
        }else{
            // Example: a 1000x1200 area gives a ratio of about 0.833 against 0.75 for the camera.
            // The frame is 900 wide and horizontalMargin = (0.833-0.75)*1200/2 ≈ 50.
            horizontalMargin = ((previewRatio - cameraRatio) * heightWithoutPadding / 2).toInt()
        }

        //以下为根据空间大小进行LayoutParams的动态调整

        findViewById<NumberView>(R.id.xTopSize).text = "${cameraWidth}px"
        // The labels show the raw capture size, with the width on the top and bottom edges and the
        // height on the sides.
        findViewById<NumberView>(R.id.xBottomSize).text = "${cameraWidth}px"
        findViewById<NumberView>(R.id.yLeftSize).text = "${cameraHeight}px"
        findViewById<NumberView>(R.id.yRightSize).text = "${cameraHeight}px"

        // The distance from each view edge is the aspect-fit margin plus the fixed padding.
        val widthMargin = horizontalMargin + padding
        val heightMargin = verticalMargin + padding

        val lines = findViewById<ImageView>(R.id.lines)
        // The lines image is held inside those margins, so it traces the aspect-fit frame.
        val lineParams = (lines.layoutParams as ConstraintLayout.LayoutParams).apply {
            leftMargin = widthMargin
            topMargin = heightMargin
            rightMargin = widthMargin
            bottomMargin = heightMargin
        }
        lines.layoutParams = lineParams

        //计算透明区域
        val left = widthMargin.toFloat()
        val top = heightMargin.toFloat()

        // The clear window sits a further 20dp inside the frame on the left and right and 60dp
        // inside at the top. Its bottom edge matches the frame's.
        contentRect.set(
            left + DensityUtils.dp(20),
            top + DensityUtils.dp(60),
            width - left - DensityUtils.dp(20),
            height - top,
        )
    }

}
