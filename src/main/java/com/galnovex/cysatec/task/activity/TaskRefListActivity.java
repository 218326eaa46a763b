package com.galnovex.cysatec.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsSingleFragmentActivity;
import com.galnovex.cysatec.bean.ContactDetail;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.business.BusinessDetailObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.task.RefObject;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.task.bean.RelationCreateObject;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.task.fragment.TaskReferenceListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a single TaskReferenceListFragment for one referenced object and, from the menu, opens
 * task creation pre-linked to that object.
 */
public class TaskRefListActivity extends AbsSingleFragmentActivity {

	private int objId;
	private int objType;
	private Object refObject;
	@Override
	protected int getCustomThemeResId() {
		return R.style.NewScheduleTheme;
	}
	@Override
	protected void getBundle(Bundle bundle) {
		super.getBundle(bundle);
		objId = bundle.getInt("key_task_ref_object_id");
		objType = bundle.getInt("key_task_ref_object_type");
		// Must be the detail bean matching objType (ContactDetail for 2, ClueDetailObj for 3,
		// BussBaseInfo for 4), or the cast below throws ClassCastException; null is tolerated and
		// yields an empty reference.
		refObject = bundle.getSerializable("key_task_ref_object");
	}
	@Override
	public Fragment getSingleFragment() {
		return TaskReferenceListFragment.getInstance(objType, objId);
	}
	@Override
	protected String getTitleStr() {
		return "任务";
	}
	@Override
	public int getMenuLayoutId() {
		return R.menu.menu_schedule_detail;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
	      switch (item.getItemId()) {
          case R.id.menu_right://关联对象
              // Built on each click, so each new task gets a fresh relation object from the
              // current refObject.
              RelationCreateObject object=getRelationCreateObject(refObject);
              startActivity(new Intent(context, TaskCreateActivity.class).putExtra("key_task_relation_object", object));
             
              break;

          default:
              break;
      }
      return true;
	}
	/**
	 * Maps the list's objType to the relation's refType, which uses a different numbering: 2
	 * becomes 3, 3 becomes 4, 4 becomes 2. Any other objType gives a relation with refType unset
	 * and an empty RefObject.
	 */
	private RelationCreateObject getRelationCreateObject(Object object){
	     RelationCreateObject object2 = new RelationCreateObject();
	     RefObject refObject2 = new RefObject();
	         switch (objType) {
                 case 2:     //联系人
                     object2.setRefType(3);
                     ContactDetail detail = (ContactDetail) object;
                     List<ContactObject> conlist = new ArrayList<ContactObject>();
                     // With a null detail the list is never attached, so RefObject keeps no
                     // contact list rather than an empty one.
                     if (detail != null) {
                         ContactObject contact = new ContactObject();
                         contact.setId(detail.id);
                         contact.setName(detail.name);
                         contact.title = detail.title;
                         conlist.add(contact);
                         refObject2.setContactList(conlist);
                     }
                     break;
                 case 3:     //线索
                     object2.setRefType(4);
                     List<ClueDataObj> list = new ArrayList<ClueDataObj>();
                     ClueDetailObj clueDetailObj = (ClueDetailObj) object;
                     if (clueDetailObj != null) {
                         ClueDataObj contact = new ClueDataObj();
                         contact.id  = clueDetailObj.id;
                         // Only id and company carry over; the clue's other fields stay at their
                         // defaults.
                         contact.copanyName = clueDetailObj.company;
                         list.add(contact);
                         refObject2.setLeadList(list);
                     }
                     
                     break;
                 case 4: //商机
                     object2.setRefType(2);
                     List<BusinessObject.BussItemData> buslist = new ArrayList<BusinessObject.BussItemData>();
                     BusinessDetailObject.BussBaseInfo bussBaseInfo = (BusinessDetailObject.BussBaseInfo) object;
                     if (bussBaseInfo != null) {
                         // BussItemData is an inner class, so it needs an enclosing BusinessObject
                         // instance to be created.
                         BusinessObject.BussItemData contact = new BusinessObject().new BussItemData();
                         contact.setID(bussBaseInfo.ID);
                         contact.setName(bussBaseInfo.Name);
                         contact.setStageLabel(bussBaseInfo.Stage);
                         buslist.add(contact);
                         refObject2.setOpportunityList(buslist);
                     }
                     
                     break;
                 default:
                     break;
             }

             // Always set, even when no list was filled, so the receiver never gets a null
             // RefObject.
             object2.setRefObject(refObject2);
            
	     return object2;
	   }
	
}
