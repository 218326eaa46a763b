package com.galnovex.cysatec.clue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;

/**
 * 线索来源选择页
 * */
public class ClueFromActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.title_right_text)
	private TextView title_right_text;//确定
	@ViewInject(R.id.clue_from_type1)
	private RelativeLayout clue_from_type1;
	@ViewInject(R.id.clue_from_type2)
	private RelativeLayout clue_from_type2;
	@ViewInject(R.id.clue_from_type3)
	private RelativeLayout clue_from_type3;
	@ViewInject(R.id.clue_from_type4)
	private RelativeLayout clue_from_type4;
	@ViewInject(R.id.clue_from_type5)
	private RelativeLayout clue_from_type5;
	@ViewInject(R.id.clue_from_type6)
	private RelativeLayout clue_from_type6;
	@ViewInject(R.id.clue_from_type7)
	private RelativeLayout clue_from_type7;
	@ViewInject(R.id.clue_from_type8)
	private RelativeLayout clue_from_type8;
	@ViewInject(R.id.clue_from_type9)
	private RelativeLayout clue_from_type9;
	@ViewInject(R.id.clue_from_type10)
	private RelativeLayout clue_from_type10;
	@ViewInject(R.id.clue_from_type11)
	private RelativeLayout clue_from_type11;
	@ViewInject(R.id.clue_from_type12)
	private RelativeLayout clue_from_type12;
	@ViewInject(R.id.clue_from_type13)
	private RelativeLayout clue_from_type13;
	@ViewInject(R.id.clue_from_type14)
	private RelativeLayout clue_from_type14;
	@ViewInject(R.id.clue_from_type15)
	private RelativeLayout clue_from_type15;
	@ViewInject(R.id.clue_from_type16)
	private RelativeLayout clue_from_type16;
	@ViewInject(R.id.clue_from_type17)
	private RelativeLayout clue_from_type17;
	@ViewInject(R.id.clue_from_type18)
	private RelativeLayout clue_from_type18;//仅当 from 为 "from" 时显示
	@ViewInject(R.id.clueFromCheckBox1)
	private CheckBox clueFromCheckBox1;
	@ViewInject(R.id.clueFromCheckBox2)
	private CheckBox clueFromCheckBox2;
	@ViewInject(R.id.clueFromCheckBox3)
	private CheckBox clueFromCheckBox3;
	@ViewInject(R.id.clueFromCheckBox4)
	private CheckBox clueFromCheckBox4;
	@ViewInject(R.id.clueFromCheckBox5)
	private CheckBox clueFromCheckBox5;
	@ViewInject(R.id.clueFromCheckBox6)
	private CheckBox clueFromCheckBox6;
	@ViewInject(R.id.clueFromCheckBox7)
	private CheckBox clueFromCheckBox7;
	@ViewInject(R.id.clueFromCheckBox8)
	private CheckBox clueFromCheckBox8;
	@ViewInject(R.id.clueFromCheckBox9)
	private CheckBox clueFromCheckBox9;
	@ViewInject(R.id.clueFromCheckBox10)
	private CheckBox clueFromCheckBox10;
	@ViewInject(R.id.clueFromCheckBox11)
	private CheckBox clueFromCheckBox11;
	@ViewInject(R.id.clueFromCheckBox12)
	private CheckBox clueFromCheckBox12;
	@ViewInject(R.id.clueFromCheckBox13)
	private CheckBox clueFromCheckBox13;
	@ViewInject(R.id.clueFromCheckBox14)
	private CheckBox clueFromCheckBox14;
	@ViewInject(R.id.clueFromCheckBox15)
	private CheckBox clueFromCheckBox15;
	@ViewInject(R.id.clueFromCheckBox16)
	private CheckBox clueFromCheckBox16;
	@ViewInject(R.id.clueFromCheckBox17)
	private CheckBox clueFromCheckBox17;
	@ViewInject(R.id.clueFromCheckBox18)
	private CheckBox clueFromCheckBox18;
	private String from;//何处跳转过来的
	private int type;//类型
	/**
	 * Index of the selected row, from 0 to 17. It is -1 when nothing was passed in and no row has
	 * been tapped, or when the selected row is tapped again. This is what the confirm button sends back.
	 */
	private int x = -1;
	
	private String titleStr = "线索来源";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clue_from_activity);
		showTitle(titleStr);
		title_right_text.setVisibility(View.VISIBLE);
		// A missing "type" extra becomes -1, which matches no case in the switch below, so every
		// box starts unchecked.
		type = getIntent().getIntExtra("type", -1);
		from = getIntent().getStringExtra("from");
		// Row 18 is offered only when the caller passes exactly "from" as the "from" extra. Any
		// other value, or no extra, hides the row, so that index can then be picked only if it
		// arrives through "type".
		if(from != null && "from".equals(from)){
			clue_from_type18.setVisibility(View.VISIBLE);
		}else{
			clue_from_type18.setVisibility(View.GONE);
		}
		// Back closes the page without calling setResult, so the caller receives no "type" and
		// keeps its previous choice.
		showBackButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		// Seed the result with the incoming value, so pressing confirm without tapping a row
		// returns the same index that was passed in.
		x = type;
		clue_from_type1.setOnClickListener(this);
		clue_from_type2.setOnClickListener(this);
		clue_from_type3.setOnClickListener(this);
		clue_from_type4.setOnClickListener(this);
		clue_from_type5.setOnClickListener(this);
		clue_from_type6.setOnClickListener(this);
		clue_from_type7.setOnClickListener(this);
		clue_from_type8.setOnClickListener(this);
		clue_from_type9.setOnClickListener(this);
		clue_from_type10.setOnClickListener(this);
		clue_from_type11.setOnClickListener(this);
		clue_from_type12.setOnClickListener(this);
		clue_from_type13.setOnClickListener(this);
		clue_from_type14.setOnClickListener(this);
		clue_from_type15.setOnClickListener(this);
		clue_from_type16.setOnClickListener(this);
		clue_from_type17.setOnClickListener(this);
		clue_from_type18.setOnClickListener(this);
		title_right_text.setOnClickListener(this);
		// Restores the incoming choice. Case n checks box n+1, so for example type 4 checks
		// clueFromCheckBox5. Values outside 0 to 17 check nothing.
		switch (type) {
		case 0:
			clueFromCheckBox1.setChecked(true);
			break;
		case 1:
			clueFromCheckBox2.setChecked(true);
			break;
		case 2:
			clueFromCheckBox3.setChecked(true);
			break;
		case 3:
			clueFromCheckBox4.setChecked(true);
			break;
		case 4:
			clueFromCheckBox5.setChecked(true);
			break;
		case 5:
			clueFromCheckBox6.setChecked(true);
			break;
		case 6:
			clueFromCheckBox7.setChecked(true);
			break;
		case 7:
			clueFromCheckBox8.setChecked(true);
			break;
		case 8:
			clueFromCheckBox9.setChecked(true);
			break;
		case 9:
			clueFromCheckBox10.setChecked(true);
			break;
		case 10:
			clueFromCheckBox11.setChecked(true);
			break;
		case 11:
			clueFromCheckBox12.setChecked(true);
			break;
		case 12:
			clueFromCheckBox13.setChecked(true);
			break;
		case 13:
			clueFromCheckBox14.setChecked(true);
			break;
		case 14:
			clueFromCheckBox15.setChecked(true);
			break;
		case 15:
			clueFromCheckBox16.setChecked(true);
			break;
		case 16:
			clueFromCheckBox17.setChecked(true);
			break;
		case 17:
			clueFromCheckBox18.setChecked(true);
			break;
		}
	}

	/**
	 * Every row runs the same pattern. If the row's box was unchecked, clear the other 17 boxes,
	 * store the row's index in x, then check the box. If it was already checked, the box is
	 * unchecked and x is set back to -1. Any new row must repeat this pattern and also be added to the clearing list of
	 * every other case.
	 */
	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		// Confirm always returns the current x under result code 1111, so the caller must match on
		// 1111 to read it. The value can be -1 when nothing was chosen.
		case R.id.title_right_text:
			Intent intent = new Intent();
			intent.putExtra("type", x);
			setResult(1111, intent);
			finish();
			break;
		case R.id.clue_from_type1:
			// The box state must be read before the toggle on the next line, because that read
			// decides whether this tap selects the row or deselects it.
			if(!clueFromCheckBox1.isChecked()){
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				// The index is one less than the row number, matching the switch in onCreate, so
				// row 1 gives 0 and row 18 gives 17.
				x = 0;
			}else{
				x = -1;
			}
			// The toggle runs after the other boxes are cleared. Selecting a row therefore leaves
			// exactly one box checked, and no unrelated box is left checked.
			clueFromCheckBox1.setChecked(clueFromCheckBox1.isChecked()?false:true);
			break;
		case R.id.clue_from_type2:
			if(!clueFromCheckBox2.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 1;
			}else{
				x = -1;
			}
			clueFromCheckBox2.setChecked(clueFromCheckBox2.isChecked()?false:true);
			break;
		case R.id.clue_from_type3:
			if(!clueFromCheckBox3.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 2;
			}else{
				x = -1;
			}
			clueFromCheckBox3.setChecked(clueFromCheckBox3.isChecked()?false:true);
			break;
		case R.id.clue_from_type4:
			if(!clueFromCheckBox4.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 3;
			}else{
				x = -1;
			}
			clueFromCheckBox4.setChecked(clueFromCheckBox4.isChecked()?false:true);
			break;
		case R.id.clue_from_type5:
			if(!clueFromCheckBox5.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 4;
			}else{
				x = -1;
			}
			clueFromCheckBox5.setChecked(clueFromCheckBox5.isChecked()?false:true);
			break;
		case R.id.clue_from_type6:
			if(!clueFromCheckBox6.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 5;
			}else{
				x = -1;
			}
			clueFromCheckBox6.setChecked(clueFromCheckBox6.isChecked()?false:true);
			break;
		case R.id.clue_from_type7:
			if(!clueFromCheckBox7.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 6;
			}else{
				x = -1;
			}
			clueFromCheckBox7.setChecked(clueFromCheckBox7.isChecked()?false:true);
			break;
		case R.id.clue_from_type8:
			if(!clueFromCheckBox8.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 7;
			}else{
				x = -1;
			}
			clueFromCheckBox8.setChecked(clueFromCheckBox8.isChecked()?false:true);
			break;
		case R.id.clue_from_type9:
			if(!clueFromCheckBox9.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 8;
			}else{
				x = -1;
			}
			clueFromCheckBox9.setChecked(clueFromCheckBox9.isChecked()?false:true);
			break;
		case R.id.clue_from_type10:
			if(!clueFromCheckBox10.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 9;
			}else{
				x = -1;
			}
			clueFromCheckBox10.setChecked(clueFromCheckBox10.isChecked()?false:true);
			break;
		case R.id.clue_from_type11:
			if(!clueFromCheckBox11.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 10;
			}else{
				x = -1;
			}
			clueFromCheckBox11.setChecked(clueFromCheckBox11.isChecked()?false:true);
			break;
		case R.id.clue_from_type12:
			if(!clueFromCheckBox12.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 11;
			}else{
				x = -1;
			}
			clueFromCheckBox12.setChecked(clueFromCheckBox12.isChecked()?false:true);
			break;
		case R.id.clue_from_type13:
			if(!clueFromCheckBox13.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 12;
			}else{
				x = -1;
			}
			clueFromCheckBox13.setChecked(clueFromCheckBox13.isChecked()?false:true);
			break;
		case R.id.clue_from_type14:
			if(!clueFromCheckBox14.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 13;
			}else{
				x = -1;
			}
			clueFromCheckBox14.setChecked(clueFromCheckBox14.isChecked()?false:true);
			break;
		case R.id.clue_from_type15:
			if(!clueFromCheckBox15.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 14;
			}else{
				x = -1;
			}
			clueFromCheckBox15.setChecked(clueFromCheckBox15.isChecked()?false:true);
			break;
		case R.id.clue_from_type16:
			if(!clueFromCheckBox16.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 15;
			}else{
				x = -1;
			}
			clueFromCheckBox16.setChecked(clueFromCheckBox16.isChecked()?false:true);
			break;
		case R.id.clue_from_type17:
			if(!clueFromCheckBox17.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox18.setChecked(false);
				x = 16;
			}else{
				x = -1;
			}
			clueFromCheckBox17.setChecked(clueFromCheckBox17.isChecked()?false:true);
			break;
		case R.id.clue_from_type18:
			if(!clueFromCheckBox18.isChecked()){
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				clueFromCheckBox4.setChecked(false);
				clueFromCheckBox5.setChecked(false);
				clueFromCheckBox6.setChecked(false);
				clueFromCheckBox7.setChecked(false);
				clueFromCheckBox8.setChecked(false);
				clueFromCheckBox9.setChecked(false);
				clueFromCheckBox10.setChecked(false);
				clueFromCheckBox11.setChecked(false);
				clueFromCheckBox12.setChecked(false);
				clueFromCheckBox13.setChecked(false);
				clueFromCheckBox14.setChecked(false);
				clueFromCheckBox15.setChecked(false);
				clueFromCheckBox16.setChecked(false);
				clueFromCheckBox17.setChecked(false);
				x = 17;
			}else{
				x = -1;
			}
			// Row 18 can only be tapped when it is visible, so index 17 is set here only on pages
			// opened with "from".
			clueFromCheckBox18.setChecked(clueFromCheckBox18.isChecked()?false:true);
			break;
		}
	}
}
