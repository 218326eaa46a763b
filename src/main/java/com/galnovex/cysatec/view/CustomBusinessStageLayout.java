package com.galnovex.cysatec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.business.StageObject;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Horizontal strip that shows one CustomBusinessStageView per stage; setList rebuilds the children
 * and marks start, end and current stage.
 */
public class CustomBusinessStageLayout extends LinearLayout {

	int currentIndex = 0;
	public List<StageObject> list;

	public CustomBusinessStageLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public CustomBusinessStageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomBusinessStageLayout(Context context) {
		super(context);
		init();
	}

	/**
	 * The list field is still null while a constructor runs, so the layout gets its children only
	 * once setList is called.
	 */
	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		if (list != null)
			createChildView(list);
	}

	private void createChildView(List<StageObject> list) {
		removeAllViews();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Six stages fill one screen width, each narrowed by 10 px; on a 1080 px screen that is
		// 1080 / 6 - 10 = 170 px.
		int width = (dm.widthPixels / 6) - 10;
		// 占满1屏幕6个 = (屏的宽度 / 6 ) - 10
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		//如果大于6个 使用自适应宽度
		if (list.size() > 6) {
			// With more than six stages the fixed width would overflow the screen, so each child
			// takes its own measured width instead.
			param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		for (StageObject so : list) {
			CustomBusinessStageView view1 = new CustomBusinessStageView(
					getContext(), so);
			view1.setLayoutParams(param);
			addView(view1);
		}
	}

	/**
	 * Order matters: the list is filtered first, then the children are built, then types are set.
	 * The children read the same StageObject instances when they draw, so the later setCurrent is
	 * still seen.
	 */
	public void setList(int winFlag, String current, List<StageObject> list) {
		this.list = formatListByWinFlag(winFlag, list);
		createChildView(this.list);
		setCurrent(winFlag, current);
	}

	/**
	 * 
	 * @param winFlag
	 *            0:未赢单或输单1为赢单操作2位输单操作
	 * @param list
	 */
	public List<StageObject> formatListByWinFlag(int winFlag,
			List<StageObject> list) {
		// Null or empty input comes back unchanged, and so does winFlag 0.
		if (CollectionsUtil.isEmpty(list)) {
			return list;
		}
		if (winFlag == 0)
			return list;
		// Only the first matching stage is removed, and the method returns at once. Returning
		// right after remove is what stops the for-each iterator from throwing
		// ConcurrentModificationException, so don't keep looping after a removal. The caller's
		// list is changed in place.
		for (StageObject o : list) {
			if (winFlag == 2 && "赢单".equals(o.getStageLabel())) {
				list.remove(o);
				return list;
			}
			if (winFlag == 1 && "输单".equals(o.getStageLabel())) {
				list.remove(o);
				return list;
			}
		}
		return list;
	}

	/**
	 * 
	 * @param winFlag
	 *            0:未赢单或输单1为赢单操作2位输单操作
	 * @param current
	 */
	public void setCurrent(int winFlag, String current) {
		// The first and last stages are always marked start and end, even when current matches
		// nothing.
		if (!CollectionsUtil.isEmpty(list)) {
			StageObject first = list.get(0);
			StageObject last = list.get(list.size() - 1);
			first.setStart(true);
			last.setEnd(true);
			currentIndex = 0;
			for (int i = 0; i < list.size(); i++) {
				StageObject o = list.get(i);
				// Assumes every stage label is non-null. If current matches no label, currentIndex
				// stays 0.
				if (o.getStageLabel().equals(current)) {
					currentIndex = i;
					if (winFlag == 2) {
						o.setType(StageObject.TYPE_FLAG_LOSE);
					} else if (winFlag == 1) {
						o.setType(StageObject.TYPE_FLAG_WIN);
					} else {
						o.setType(StageObject.TYPE_CURRENT);
					}
					break;
				}
			}
			
			// With no current stage, types are left as the caller gave them.
			if (TextUtils.isEmpty(current))
				return;
			// For a lost deal only the matched stage is restyled; the stages around it keep their
			// earlier types.
			if(winFlag == 2){
				//输单
				return;
			}else{
				// 根据选中的index以后为未选中，以前为已选中
				for (int i = 0; i < list.size(); i++) {
					StageObject o = list.get(i);
					// The stage at currentIndex is skipped here so that it keeps the current, win
					// or lose type set above.
					if (i > currentIndex) {
						o.setType(StageObject.TYPE_UNSELECT);
					} else if (i < currentIndex) {
						o.setType(StageObject.TYPE_SELECT);
					}
				}
			}
			
		}
	}

	/**
	 * Draws one stage: a connector line on each side, an icon in the centre and the label near the
	 * bottom.
	 */
	public class CustomBusinessStageView extends View {

		/**
		 * 预设value
		 */
		private static final int DESIRED_WIDTH = 220;
		public final static int DESIRED_HEIGHT = 160;
		/**
		 * 字体大小
		 */
		public final static int TEXT_SIZE = 27;
		/**
		 * 画笔宽度
		 */
		public final static double STROKE_WIDTH = 3;

		/**
		 * The dash pattern is 5 px on, 5 px off.
		 */
		public final float[] INTERVALS = { 5, 5, 5, 5 };

		private StageObject stageObject;

		public CustomBusinessStageView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public CustomBusinessStageView(Context context, AttributeSet attrs,
				int defStyleAttr) {
			super(context, attrs, defStyleAttr);
		}

		public CustomBusinessStageView(Context context, StageObject stageObject) {
			super(context);
			this.stageObject = stageObject;
		}

		/**
		 * The type changes the size-independent drawing, but requestLayout is also called so a
		 * reused view is measured again.
		 */
		public void setData(StageObject data) {
			this.stageObject = data;
			invalidate();
			requestLayout();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width;
			int height;

			// Measure Width
			// 测量宽度
			int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
			int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
			if (widthSpecMode == MeasureSpec.EXACTLY) {
				// Must be this size
				width = widthSpecSize;
			} else if (widthSpecMode == MeasureSpec.AT_MOST) {
				// Can't be bigger than...
				width = Math.min(DESIRED_WIDTH, widthSpecSize);
			} else {
				// Be whatever you want
				width = DESIRED_WIDTH;
			}

			// Measure Height
			// 测量高度
			int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
			if (heightSpecMode == MeasureSpec.EXACTLY) {
				// Must be this size
				height = heightSpecSize;
			} else if (heightSpecMode == MeasureSpec.AT_MOST) {
				// Can't be bigger than...
				height = Math.min(DESIRED_HEIGHT, heightSpecSize);
			} else {
				// Be whatever you want
				height = DESIRED_HEIGHT;
			}
			// MUST CALL THIS
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			drawContent(this, canvas);

		}

		/**
		 * The left half runs from x = 0 to the centre and the right half from the centre to the
		 * edge, both at mid height. The path effect is set on the shared paint, so drawReal must
		 * clear it.
		 */
		private void drawDash(Canvas canvas, Paint paint, boolean left) {
			Path path = new Path();
			paint.setColor(Color.GRAY);
			if (left) {
				path.moveTo(0, getHeight() / 2);
				path.lineTo(getWidth() / 2, getHeight() / 2);
			} else {
				path.moveTo(getWidth() / 2, getHeight() / 2);
				path.lineTo(getWidth(), getHeight() / 2);
			}

			PathEffect effects = new DashPathEffect(INTERVALS, 1);
			paint.setPathEffect(effects);
			canvas.drawPath(path, paint);
		}

		private void drawReal(Canvas canvas, Paint paint, boolean left) {
			paint.setColor(Color.rgb(255, 134, 26));
			Path path = new Path();
			if (left) {
				path.moveTo(0, getHeight() / 2);
				path.lineTo(getWidth() / 2, getHeight() / 2);
			} else {
				path.moveTo(getWidth() / 2, getHeight() / 2);
				path.lineTo(getWidth(), getHeight() / 2);
			}
			// Clears any dash left by drawDash on the same paint.
			paint.setPathEffect(null);
			canvas.drawPath(path, paint);
		}

		public void drawContent(View cBadgeView, Canvas canvas) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStrokeWidth((float) STROKE_WIDTH);
			paint.setStyle(Paint.Style.STROKE);
			// The left link is solid unless this stage is unselected or lost. The right link is
			// solid only for already-passed stages, so the current stage joins the next one with a
			// dash.
			if (!stageObject.isStart()) {
				if (stageObject.getType() != StageObject.TYPE_UNSELECT
						&& stageObject.getType() != StageObject.TYPE_FLAG_LOSE) {
					drawReal(canvas, paint, true);
				} else {
					drawDash(canvas, paint, true);
				}
			}
			if (!stageObject.isEnd()) {
				if (stageObject.getType() == StageObject.TYPE_SELECT) {
					drawReal(canvas, paint, false);
				} else {
					drawDash(canvas, paint, false);
				}
			}

			int icon = R.drawable.btn_yel;
			paint.setColor(Color.rgb(255, 134, 26));
			if (stageObject.getType() == StageObject.TYPE_UNSELECT) {
				icon = R.drawable.btn_gray;
				paint.setColor(Color.GRAY);
			} else if (stageObject.getType() == StageObject.TYPE_CURRENT
					|| stageObject.getType() == StageObject.TYPE_FLAG_WIN) {
				icon = R.drawable.btn_yellow;
			} else if (stageObject.getType() == StageObject.TYPE_FLAG_LOSE) {
				icon = R.drawable.icon_huise;
			}
			// The bitmap is decoded again on every draw.
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
					icon);
			canvas.drawBitmap(iconBitmap,
					(cBadgeView.getWidth() - iconBitmap.getWidth()) / 2,
					(cBadgeView.getHeight() - iconBitmap.getHeight()) / 2,
					paint);

			paint.setTextSize(TEXT_SIZE);
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setStyle(Paint.Style.FILL);
			// The baseline is the view height plus half of ascent; ascent is negative, so the text
			// sits inside the bottom edge.
			canvas.drawText(stageObject.getStageLabel(), getWidth() / 2,
					getHeight() + paint.ascent() / 2, paint);

		}
	}

	/**
	 * 初始化虚拟数据
	 * 
	 * @return
	 */
	public static List<StageObject> initDummyStageList() {
		List<StageObject> data = new ArrayList<StageObject>();
		int current = 5;
		int num = 9;
		for (int i = 0; i <= num; i++) {
			StageObject s = new StageObject();
			// Builds ten demo stages, numbered 0 to 9, with stage 5 as the current one.
			s.setStageLabel("生意阶段" + i);
			if (i < current) {
				s.setType(StageObject.TYPE_SELECT);
			} else if (i > current) {
				s.setType(StageObject.TYPE_UNSELECT);
			} else {
				s.setType(StageObject.TYPE_CURRENT);
			}
			if (i == 0) {
				s.setStart(true);
			} else if (i == num) {
				s.setEnd(true);
			}
			data.add(s);
		}
		return data;
	}

}
