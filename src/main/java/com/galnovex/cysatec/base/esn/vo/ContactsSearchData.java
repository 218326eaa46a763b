package com.galnovex.cysatec.base.esn.vo;

import com.galnovex.cysatec.base.esn.data.BasicData;
import com.galnovex.cysatec.base.esn.data.DeptData;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.data.QunzuData;
import com.galnovex.cysatec.base.esn.data.UserData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a contacts search result whose lists are rebuilt from the JSON held in mObject on every
 * getter call.
 */
public class ContactsSearchData extends BasicData {
    private List<UserData> contacts_list;
    private List<QunzuData> team_list;
    private List<DiscussionGData> group_list;
    private List<DeptData> depart_list;
    private List<LabelData> tags_list;

    public ContactsSearchData(){
    }

    public ContactsSearchData(String json) throws JSONException {
        super(json);
    }

    public ContactsSearchData(JSONObject object) {
        super(object);
    }

    public List<UserData> getContacts_list() {
        // A missing key or a non-array value gives null rather than an empty list, so callers must
        // check for null.
        JSONArray contacts_array = mObject.optJSONArray("contacts_list");
        if (contacts_array == null) {
            return null;
        } else {
            // The field is replaced on each call, so a list from an earlier call is never changed
            // by a later one.
            contacts_list = new ArrayList<UserData>();
            for (int i = 0; i < contacts_array.length(); i++) {
                // A non-object element yields null here and is passed straight to the UserData
                // constructor.
                JSONObject json = contacts_array.optJSONObject(i);
                UserData user = new UserData(json);
                contacts_list.add(user);
            }
        }
        return contacts_list;
    }

    /**
     * Despite the name, this reads the "team_list" key into QunzuData items; "group_list" is read
     * by getDisscussion_list.
     */
    public List<QunzuData> getGroup_list() {
        JSONArray teams_array = mObject.optJSONArray("team_list");
        if (teams_array == null) {
            return null;
        } else {
            team_list = new ArrayList<QunzuData>();
            for (int i = 0; i < teams_array.length(); i++) {
                JSONObject json = teams_array.optJSONObject(i);
                QunzuData team = new QunzuData(json);
                team_list.add(team);
            }
        }
        return team_list;
    }

    /**
     * Reads the "group_list" key into DiscussionGData items.
     */
    public List<DiscussionGData> getDisscussion_list() {
        JSONArray disscussions_array = mObject.optJSONArray("group_list");
        if (disscussions_array == null) {
            return null;
        } else {
            group_list = new ArrayList<DiscussionGData>();
            for (int i = 0; i < disscussions_array.length(); i++) {
                JSONObject json = disscussions_array.optJSONObject(i);
                DiscussionGData discussion = new DiscussionGData(json);
                group_list.add(discussion);
            }
        }
        return group_list;
    }

    public List<DeptData> getDepart_list() {
        // Reads the "depart_list" key into DeptData items.
        JSONArray chatGroups_array = mObject.optJSONArray("depart_list");
        if(chatGroups_array == null){
            return null;
        }else{
            depart_list = new ArrayList<DeptData>();
            for(int i = 0; i < chatGroups_array.length(); i++){
                JSONObject json = chatGroups_array.optJSONObject(i);
                DeptData chatGroup = new DeptData(json);
                depart_list.add(chatGroup);
            }
        }
        return depart_list;
    }

    public List<LabelData> getTags_list() {
        JSONArray tags_list_array = mObject.optJSONArray("tags_list");
        if(tags_list_array == null){
            return null;
        }else{
            tags_list = new ArrayList<>();
            for(int i = 0; i < tags_list_array.length(); i++){
                JSONObject json = tags_list_array.optJSONObject(i);
                // Missing "name" gives an empty string and missing "tags_id" or "count" gives 0,
                // as optString and optInt return.
                LabelData tag = new LabelData(json.optString("name"), json.optInt("tags_id"), json.optInt("count"));
                tags_list.add(tag);
            }
        }
        return tags_list;
    }
}
