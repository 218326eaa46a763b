package com.galnovex.cysatec.clue.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.utils.ConstantsStr;

import java.util.ArrayList;
import java.util.List;

/**
 * 线索列表adapter
 */
public class ClueListAdapter extends BaseAdapter {

	private Context context;//上下文对象
	private List<ClueDataObj> list = new ArrayList<ClueDataObj>();//数据集合
	
	public ClueListAdapter(Context context) {
		super();
		this.context = context;
	}

	private BtnClick btnClick;
	public void setClick(BtnClick click) {
		this.btnClick = click;
	}
	
	/**
	 * 设置数据集合（追加到现有数据之后）
	* @param datalist
	 */
	public void setList(List<ClueDataObj> datalist){
		// Appends rather than replaces, so a full reload needs clearList() or clear() first;
		// otherwise rows repeat.
		list.addAll(datalist);
		notifyDataSetChanged();
	}

	/**
	 * 获取数据集合
	* @return
	 */
	public List<ClueDataObj> getList() {
		// Returns the live backing list, so changes made by the caller show up in the adapter
		// without a notify call.
		return list;
	}
	
	/**
	 * 清除列表
	 */
	public void clearList(){
		// Clears and calls notifyDataSetChanged(), so the list view drops its old count at once.
		if(list!=null){
			list.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.clue_list_item, null);
			viewHolder.clue_item_company_name = (TextView) convertView.findViewById(R.id.clue_item_company_name);//客户名称
			viewHolder.clue_item_user_name = (TextView) convertView.findViewById(R.id.clue_item_user_name);//联系人姓名
			viewHolder.clue_item_state = (TextView) convertView.findViewById(R.id.clue_item_state);//线索状态
			viewHolder.clue_item_assignment = (TextView) convertView.findViewById(R.id.clue_item_assignment);//分派
			viewHolder.clue_item_time = (TextView) convertView.findViewById(R.id.clue_item_time);//参与时间
			viewHolder.clue_item_state_img = (ImageView) convertView.findViewById(R.id.clue_item_state_img);//状态图标
			viewHolder.userName=(TextView) convertView.findViewById(R.id.userName);//负责人姓名
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The holder is reused across rows, so every field below is set on both branches to
		// overwrite what an earlier row left behind.
		final ClueDataObj obj = list.get(position);

		if(ConstantsStr.isNotEmty(obj.copanyName)){
			viewHolder.clue_item_company_name.setText(obj.copanyName);
		}else{
			viewHolder.clue_item_company_name.setText(context.getResources().getString(R.string.nosetting));
		}
		
	    if(ConstantsStr.isNotEmty(obj.relatedName)){
	    	viewHolder.clue_item_user_name.setText(obj.relatedName);
		}else{
			viewHolder.clue_item_user_name.setText(context.getResources().getString(R.string.nosetting));
		}
	      //元素负责人
		if(obj.owner!=null && obj.owner.name!=null){
			viewHolder.userName.setText(obj.owner.name+"");
		}else{
			viewHolder.userName.setText("");
		}

		// State 2 (handled) shows the conversion result from haveTransed; other states use the
		// plain status text and icon.
		if(obj.state==2){
			viewHolder.clue_item_state.setText(getHaveTransed(obj.haveTransed));
			viewHolder.clue_item_state_img.setBackgroundResource(getHave(obj.haveTransed));
		}else{
			viewHolder.clue_item_state.setText(getStatus(obj.state));
			viewHolder.clue_item_state_img.setBackgroundResource(getImage(obj.state));
		}
		
		viewHolder.clue_item_time.setText(obj.Time);
		if(obj.canChangeOwner==1){
			viewHolder.clue_item_assignment.setVisibility(View.VISIBLE);
			viewHolder.clue_item_assignment.setBackgroundResource(R.drawable.shape_clue_assignment_background);
			viewHolder.clue_item_assignment.setText("分派");
		}else{
			viewHolder.clue_item_assignment.setVisibility(View.INVISIBLE);
		}
		// A new listener is set on each bind so the captured obj and position match the row now
		// shown, not the row the view first held.
		viewHolder.clue_item_assignment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(obj!=null){
					// btnClick is only set through setClick(); a tap before that call throws a
					// NullPointerException.
					btnClick.assignmentBtngClick(obj.id,position);
				}
				
			}
		});
		return convertView;
	}
	
	/**
	 * Owner-name updates go through this handler so they run on the thread that created the
	 * adapter, with the list change and notify in one step.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			//更新指定位置的负责人姓名
			case 1:
				int position=msg.arg1;
				// -1 means "no position" and is ignored; any other out-of-range value throws from
				// list.get.
				if(position!=-1){
					// Assumes owner is non-null for this row, unlike getView, which checks it.
					list.get(position).owner.name=msg.obj+"";
					ClueListAdapter.this.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 通过handler更新指定位置的负责人姓名
	* @param position
	* @param str
	 */
	public void updateData(int position,String str){
		// Queued, not immediate: the name changes after the current message finishes, so reading
		// the list right after this call still gives the old name.
		Message msg= handler.obtainMessage();
		msg.what=1;
		msg.arg1 = position;
		msg.obj = str;
		handler.sendMessage(msg);
	}
	
	class ViewHolder{
		TextView clue_item_company_name,			//客户名称
		clue_item_user_name,						//联系人姓名
		userName,                                    //负责人     
		clue_item_state;							//状态(未处理  已处理   已关闭。)
		TextView clue_item_assignment;				//分派按钮
		TextView clue_item_time;					//参与时间
		ImageView clue_item_state_img;				//状态图标
	}
	
	/**
	 * 清空list中的数据
	 */
	public void clear(){
		list.clear();
	}
	/**
	 * 客户状态
	* @param obj
	* @return
	 */
	public String getStatus(int obj){
		String state="";
		switch (obj) {
		//未处理
		case 1:
			state="未处理";
			break;
		//已处理
		case 2:
			state="已处理";
			break;
		//已关闭
		case 3:
			state="已关闭";
			break;
		}
		return state;
	}
	
	/**
	 * 已处理客户状态
	* @param obj
	* @return
	 */
	public String getHaveTransed(int obj){
		String state="";
		switch (obj) {
		//已转客户
		case 1:
			state="已转化为客户";
			break;
		//已转联系人
		case 2:
			state="已转化为联系人";
			break;
		//已转客户和联系人
		case 3:
			state="已转客户和联系人";
			break;
		default:
			state="已处理";
		}
		return state;
	}
	
	/**
	 * 客户状态图标
	* @param obj
	* @return
	 */
	public int getImage(int obj){
		// Unknown states give 0, so no background icon is drawn.
		int id=0;
		switch (obj) {
		//未处理
		case 1:
			id=R.drawable.clue_setting_statue1;
			break;
		//已处理
		case 2:
			id=R.drawable.clue_setting_statue2;
			break;
		//已关闭
		case 3:
			id=R.drawable.clue_setting_statue3;
			break;
		}
		return id;
	}
	
	/**
	 * 已处理客户状态图标
	* @param obj
	* @return
	 */
	public int getHave(int obj){
		// Any haveTransed other than 1 to 3 falls back to the plain handled icon, matching the
		// text from getHaveTransed.
		int id=0;
		switch (obj) {
		//已转客户
		case 1:
			id=R.drawable.clue_setting_statue4;
			break;
		//已转联系人
		case 2:
			id=R.drawable.clue_setting_statue5;
			break;
		//已转客户和联系人
		case 3:
			id=R.drawable.clue_setting_statue6;
			break;
		default:
			id=R.drawable.clue_setting_statue2;
		}
		return id;
	}
	
	public void updateDataState(int position,int state,int havetransed,String username){
		// -1 is a no-op. Like the handler, this assumes a non-null owner.
		if(position!=-1){
			list.get(position).state=state;
			list.get(position).haveTransed=havetransed;
			list.get(position).owner.name=username;
			ClueListAdapter.this.notifyDataSetChanged();
		}	
	}
	
	/**
	 * 分派按钮点击回调
	 */
	public interface BtnClick{
		/**
		 * The second argument receives the row position, not a type code.
		 */
		public void assignmentBtngClick(int id,int type);
	}
	
	/**
	 * 删除该线索
	* @param positon
	 */
	public void deleClue(int positon){
		// After removal, later rows move up one place, so positions held elsewhere (for example in
		// updateData calls) shift.
		if(positon!=-1){
			list.remove(positon);
			ClueListAdapter.this.notifyDataSetChanged();
		}	
	}
	
}
