package com.selrivo.youpu.contacts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.INavBar;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.view.NavBar;

/**
 *  群成员
 */
public class ContactsGroupMemberActivity extends MFragmentActivity2 implements AdapterView.OnItemClickListener, View.OnClickListener, INavBar {
  
  /** 类型 */
  public static final String EXTRA_TYPE = "type";
  /** 群名称 */
  public static final String EXTRA_GROUP_NAME = "group_name";
  /**
   * Group or user id; -1 when missing. Type 5 compares it with the current user.
   */
  public static final String EXTRA_ID = "id";
  
  private NavBar navBar;
  private final String FRAGMENT_TAG = "members";
  
  @Override
  protected void init(Bundle savedInstanceState) {
    setContentView(R.layout.contacts_group);
    int type = getIntent().getIntExtra(EXTRA_TYPE, -1);
    String gName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
    int gId = getIntent().getIntExtra(EXTRA_ID, -1);
    navBar = (NavBar) findViewById(R.id.nav_bar);
    navBar.setTitle(gName);
    navBar.setOnClickListener(this);
    
    Bundle bundle = new Bundle();
    
    // Every member list opens in mode 0.
    bundle.putInt("mode", 0);
    // Types 1 to 4 load ContactsFragment with the same type and id. Types 5 to 7 only set the
    // title.
    switch (type) {
      case 1:
        bundle.putInt("type", 1);
        bundle.putInt("id", gId);
        replaceFragment(ContactsFragment.class, bundle);
        break;
      case 2:
        bundle.putInt("type", 2);
        bundle.putInt("id", gId);
        replaceFragment(ContactsFragment.class, bundle);
        break;
      case 3:
        bundle.putInt("type", 3);
        bundle.putInt("id", gId);
        replaceFragment(ContactsFragment.class, bundle);
        break;
      case 4:
        bundle.putInt("type", 4);
        bundle.putInt("id", gId);
        replaceFragment(ContactsFragment.class, bundle);
        break;
      case 5:
        navBar.setTitle(R.string.follow);
        // The title indicator is shown only when the follow list belongs to the current user.
        if(gId == UserInfoManager.getInstance().getMuserId()) {
          navBar.showTitleIndicator();
        }
        break;
      case 6:
      case 7:
        navBar.setTitle(R.string.fans);
        break;
    }
  }
  
  private <T extends Fragment> void replaceFragment(Class<T> cls, Bundle bundle) {
    try {
      FragmentManager fm = getSupportFragmentManager();
      // Looks up by the class's simple name, while the new fragment is added under FRAGMENT_TAG.
      Fragment oFragment = fm.findFragmentByTag(cls.getSimpleName());
      FragmentTransaction trasection = getSupportFragmentManager().beginTransaction();
      if (oFragment != null && !oFragment.isDetached()) {
        oFragment.setArguments(bundle);
        trasection.show(oFragment);
      } else {
        Fragment newFragment = cls.newInstance();
        newFragment.setArguments(bundle);
        trasection.replace(R.id.fragment_container, newFragment, FRAGMENT_TAG);
      }
      trasection.commit();
    } catch (InstantiationException e) {
    } catch (IllegalAccessException e) {
    }
    
  }

  @Override
  public void updateNavTitle(String title) {
    
  }

  @Override
  public NavBar getNavBar() {
    return navBar;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.nav_left_bt:
      // Sets RESULT_OK before going back so the caller can react.
      setResult(RESULT_OK);
      onBackPressed();
      break;
    default:
      break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      
  }
}
