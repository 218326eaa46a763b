package com.galnovex.cysatec.clue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.clue.data.ClueOwner;
import com.galnovex.cysatec.task.activity.TaskRefListActivity;
import com.galnovex.cysatec.task.fragment.TaskReferenceListFragment;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Builds and fills the header shown above the clue's dynamic list: owner avatar with a faded
 * background copy, name, company, a tappable state, and links to the detail and task screens.
 */
public class ClueDetailHeadView {

	private ImageView clue_detail_state_img;
	private ImageView myImageBg;
	private LinearLayout clue_detail_state_rel;
	private TextView clue_detail_state;
	private TextView clue_detail_text;
	private TextView clue_task_text;

	private CircleImageView clue_detail_avatar;
	private TextView clue_detail_name;
	private TextView clue_detail_copanyName;
	private HeadClick headClick;
	private int clueId;
	public ClueDetailObj clueDetailObj;
	/**
	 * Read by index 1 as the edit flag passed to the detail screen; the state changers below set
	 * that slot to 0 once a clue is closed or converted.
	 */
	private int[] privileges;

	public void setClick(HeadClick headClick) {
		this.headClick = headClick;
	}

	private View headView;
	private Context mContext;

	public ClueDetailHeadView(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * The view is inflated once and reused, but init() runs on every call, so the views are looked
	 * up again and the listeners are replaced each time.
	 */
	public View getHeadView(int clueId) {
		this.clueId = clueId;
		if (headView == null) {
			headView = View.inflate(mContext, R.layout.clue_list_head, null);
		}
		init();

		return headView;
	}

	private void init() {
		clue_detail_avatar = (CircleImageView) headView.findViewById(R.id.clue_detail_avatar);
		clue_detail_name = (TextView) headView.findViewById(R.id.clue_detail_name);
		clue_detail_copanyName = (TextView) headView.findViewById(R.id.clue_detail_copanyName);
		clue_detail_state_rel = (LinearLayout) headView.findViewById(R.id.clue_detail_state_rel);
		clue_detail_state = (TextView) headView.findViewById(R.id.clue_detail_state);
		clue_detail_text = (TextView) headView.findViewById(R.id.clue_detail_text);
		clue_task_text = (TextView) headView.findViewById(R.id.clue_task_text);
		clue_detail_state_img = (ImageView) headView.findViewById(R.id.clue_detail_state_img);
		myImageBg = (ImageView) headView.findViewById(R.id.iv_custome_bg);

		clue_detail_state_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// headClick must be set through setClick before the user can tap, or this call
				// throws.
				headClick.headSelectState(clueDetailObj);
			}
		});

		clue_detail_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				StatService.trackCustomKVEvent(mContext, "CRM_xiansuo_0009", null);
				if (privileges != null) {
					// Index 1 is forwarded as "isEdit"; an array shorter than two elements would
					// throw here.
					int x = privileges[1];
					Intent intent = new Intent();
					intent.setClass(mContext, SeeClueDetailActivity.class);
					intent.putExtra("obj", clueDetailObj);
					intent.putExtra("clueId", clueId);
					intent.putExtra("isEdit", x);
					mContext.startActivity(intent);
				}

			}
		});

		clue_task_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.trackCustomKVEvent(mContext, "CRM_xiansuo_0010", null);
				Intent intent = new Intent(mContext, TaskRefListActivity.class);
				intent.putExtra("key_task_ref_object", clueDetailObj);
				// The 3 passed to createBundle is the reference type used by the task list; clueId
				// is the clue those tasks belong to.
				intent.putExtras(TaskReferenceListFragment.createBundle(3, clueId));
				mContext.startActivity(intent);
			}
		});
	}

	public interface HeadClick {
		public void headSelectState(ClueDetailObj clueDetailObj);
	}

	/**
	 * Created on the constructing thread, so messages are handled there; the avatar threads post
	 * decoded drawables here because views may only be touched on that thread.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Drawable drawable = (Drawable) msg.obj;
			myImageBg.setBackground(drawable);
		}
	};

	/**
	 * x is the 0-based state chosen by the user; the stored status is 1-based, so 0 becomes 1 and
	 * 2 becomes 3. Status 3 is closed, which greys the control and clears the edit flag.
	 */
	public void changeState(String state, int x) {
		clue_detail_state.setText(state);
		if (clueDetailObj != null) {
			clueDetailObj.status = x + 1;
			if (clueDetailObj.status == 3) {
				if (privileges != null) {
					privileges[1] = 0;
				}
				noClickColor();
			} else {
				clickColor();
			}
		}
	}

	/**
	 * Conversion always sets status 2; a non-zero haveTransed then locks the control and clears
	 * the edit flag, just like closing does.
	 */
	public void changeStatus(String state, int x) {
		clue_detail_state.setText(state);
		if (clueDetailObj != null) {
			clueDetailObj.status = 2;
			clueDetailObj.haveTransed = x;
			if (clueDetailObj.haveTransed != 0) {
				if (privileges != null) {
					privileges[1] = 0;
				}
				noClickColor();
			} else {
				clickColor();
			}
		}
	}

	/**
	 * A null object is ignored and keeps the previous content; the owner field is read without a
	 * check, so it must be present.
	 */
	public void updateView(final ClueDetailObj clueDetailObj, int[] privileges) {
		if (clueDetailObj != null) {
			this.clueDetailObj = clueDetailObj;
			this.privileges = privileges;
			ImageLoader.getInstance().displayImage(clueDetailObj.owner.avatar, clue_detail_avatar,
					BaseApplication.getInstance().options_mebackground);
			if (TextUtils.isEmpty(clueDetailObj.owner.avatar)) {
				myImageBg.setBackgroundResource(R.drawable.bg_img_42);
			} else {

				// The image is fetched off the main thread because network access is not allowed
				// on it; decode and network failures are swallowed, which leaves the old
				// background in place.
				new Thread(new Runnable() {
					@Override
					public void run() {

						try {
							URL picUrl = new URL(clueDetailObj.owner.avatar);
							InputStream in = picUrl.openStream();
							Bitmap pngBM;
							try {
								pngBM = BitmapFactory.decodeStream(in);
							} finally {
								in.close();
							}
							Drawable drawable = new BitmapDrawable(pngBM);
							// An alpha of 100 out of 255 gives roughly 40 percent opacity behind
							// the header.
							drawable.setAlpha(100);
							Message mss = mhandler.obtainMessage();
							mss.obj = drawable;
							mhandler.sendMessage(mss);
						} catch (MalformedURLException e) {
						} catch (IOException e) {
						}
					}
				}).start();
			}

			if (ConstantsStr.isNotEmty(clueDetailObj.name)) {
				clue_detail_name.setText("" + clueDetailObj.name);
			} else {
				clue_detail_name.setText(mContext.getResources().getString(R.string.no_setting));
			}
			if (ConstantsStr.isNotEmty(clueDetailObj.company)) {
				clue_detail_copanyName.setText("" + clueDetailObj.company);
			} else {
				clue_detail_copanyName.setText(mContext.getResources().getString(R.string.no_setting));
			}

			int userId = Preferences.getInstance(mContext).getUserId();
			// Only the owner gets the active colour: for status 2 while nothing is converted yet,
			// otherwise only while untreated (status 1). Anyone else always sees grey.
			if (clueDetailObj.owner.id == userId) {
				if (clueDetailObj.status == 2) {

					clue_detail_state.setText(getHaveTransed(clueDetailObj.haveTransed));
					if (clueDetailObj.haveTransed == 0) {
						clickColor();
					} else {
						noClickColor();
					}
				} else {
					clue_detail_state.setText(getStatus(clueDetailObj.status));
					if (clueDetailObj.status == 1) {
						clickColor();
					} else {
						noClickColor();
					}
				}
			} else {
				if (clueDetailObj.status == 2) {
					clue_detail_state.setText(getHaveTransed(clueDetailObj.haveTransed));
				} else {
					clue_detail_state.setText(getStatus(clueDetailObj.status));
				}
				noClickColor();
			}
		}
	}

	public void clickColor() {
		clue_detail_state.setTextColor(mContext.getResources().getColor(R.color.location_btn_color));
		clue_detail_state_img.setBackgroundResource(R.drawable.btn_img_2_h);
	}

	public void noClickColor() {
		clue_detail_state.setTextColor(mContext.getResources().getColor(R.color.grey_hint));
		clue_detail_state_img.setBackgroundResource(R.drawable.btn_img_2_n);
	}

	/**
	 * Maps 1-based status to its label: 1 untreated, 2 processed, 3 closed; any other value gives
	 * an empty string.
	 */
	public String getStatus(int status) {
		String clueStateStr = "";
		switch (status) {
		case 1:
			clueStateStr = mContext.getString(R.string.untreated);
			break;
		case 2:
			clueStateStr = mContext.getString(R.string.processed);
			break;
		case 3:
			clueStateStr = mContext.getString(R.string.clue_closed);
			break;

		default:
			break;
		}
		return clueStateStr;
	}

	/**
	 * Any value other than 1, 2 or 3, including 0 (not converted), falls back to the plain
	 * "processed" label.
	 */
	public String getHaveTransed(int haveTransed) {
		String clueTransedStr = "";
		switch (haveTransed) {
		case 1:
			clueTransedStr = mContext.getString(R.string.have_transed_cuatomer);
			break;
		case 2:
			clueTransedStr = mContext.getString(R.string.have_transed_contact);
			break;
		case 3:
			clueTransedStr = mContext.getString(R.string.have_transed_contact_and_customer);
			break;

		default:
			clueTransedStr = mContext.getString(R.string.processed);
			break;
		}
		return clueTransedStr;
	}

	/**
	 * Same rendering as updateView but takes its fields from ClueOwner; it leaves clueDetailObj
	 * and privileges as they were.
	 */
	public void changeOwner(final ClueOwner clueOwner) {
		if (clueOwner != null) {
			ImageLoader.getInstance().displayImage(clueOwner.owner.avatar, clue_detail_avatar,
					BaseApplication.getInstance().options_mebackground);
			if (TextUtils.isEmpty(clueOwner.owner.avatar)) {
				myImageBg.setBackgroundResource(R.drawable.bg_img_42);
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {

						try {
							URL picUrl = new URL(clueOwner.owner.avatar);
							InputStream in = picUrl.openStream();
							Bitmap pngBM;
							try {
								pngBM = BitmapFactory.decodeStream(in);
							} finally {
								in.close();
							}
							Drawable drawable = new BitmapDrawable(pngBM);
							drawable.setAlpha(100);
							Message mss = mhandler.obtainMessage();
							mss.obj = drawable;
							mhandler.sendMessage(mss);
						} catch (MalformedURLException e) {
						} catch (IOException e) {
						}
					}
				}).start();
			}

			if (ConstantsStr.isNotEmty(clueOwner.name)) {
				clue_detail_name.setText("" + clueOwner.name);
			} else {
				clue_detail_name.setText(mContext.getResources().getString(R.string.no_setting));
			}
			if (ConstantsStr.isNotEmty(clueOwner.company)) {
				clue_detail_copanyName.setText("" + clueOwner.company);
			} else {
				clue_detail_copanyName.setText(mContext.getResources().getString(R.string.no_setting));
			}

			int userId = Preferences.getInstance(mContext).getUserId();
			if (clueOwner.owner.id == userId) {
				if (clueOwner.status == 2) {
					clue_detail_state.setText(getHaveTransed(clueOwner.haveTransed));
					if (clueOwner.haveTransed == 0) {
						clickColor();
					} else {
						noClickColor();
					}
				} else {
					clue_detail_state.setText(getStatus(clueOwner.status));
					if (clueOwner.status == 1) {
						clickColor();
					} else {
						noClickColor();
					}
				}
			} else {
				if (clueOwner.status == 2) {
					clue_detail_state.setText(getHaveTransed(clueOwner.haveTransed));
				} else {
					clue_detail_state.setText(getStatus(clueOwner.status));
				}
				noClickColor();
			}

		}

	}

}
