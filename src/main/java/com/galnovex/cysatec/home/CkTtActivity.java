package com.galnovex.cysatec.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.galnovex.cysatec.clue.CreateClueActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.ConstantsStr;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lets the user build a clue from clipboard text: one button per field, one button to submit.
 */
public class CkTtActivity extends CommonActivity {
    private String type;
    private String clueName,companyName,phoneNumber,clueDescription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("超客头条",3);
        type = getIntent().getStringExtra("type");
        // The paste buttons can only be reached when the caller passed type "clue".
        if(type !=null &&"clue".equals(type)){
            clue_create_add.setVisibility(View.VISIBLE);
        }
        // The checkbox shows or hides all five action buttons together.
        clue_create_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    clue_create_type1.setVisibility(View.VISIBLE);
                    clue_create_type2.setVisibility(View.VISIBLE);
                    clue_create_type3.setVisibility(View.VISIBLE);
                    clue_create_type4.setVisibility(View.VISIBLE);
                    clue_create_type5.setVisibility(View.VISIBLE);
                }else{
                    clue_create_type1.setVisibility(View.GONE);
                    clue_create_type2.setVisibility(View.GONE);
                    clue_create_type3.setVisibility(View.GONE);
                    clue_create_type4.setVisibility(View.GONE);
                    clue_create_type5.setVisibility(View.GONE);
                }
            }
        });
        // Each button reads the clipboard when it is tapped, not when the screen opens, so it
        // always sees the latest copy.
        final ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clue_create_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "" + prefix turns the clipboard text into a String before the emptiness
                // check.
                if(ConstantsStr.isNotEmty(""+clip.getText())){
                    Toast.showToast(CkTtActivity.this,"粘贴成功");
                    // Names keep at most 5 characters; "ABCDEFG" is stored as "ABCDE".
                    if(clip.getText().length()>5){
                        clueName = clip.getText().toString().substring(0,5);
                    }else{
                        clueName = ""+clip.getText();
                    }
                }else{
                    Toast.showToast(CkTtActivity.this,"没有复制的内容");
                }
            }
        });
        clue_create_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ConstantsStr.isNotEmty(""+clip.getText())){
                    Toast.showToast(CkTtActivity.this,"粘贴成功");
                    // Company names keep at most 50 characters.
                    if(clip.getText().length()>50){
                        companyName = clip.getText().toString().substring(0,50);
                    }else{
                        companyName = ""+clip.getText();
                    }
                }else{
                    Toast.showToast(CkTtActivity.this,"没有复制的内容");
                }
            }
        });
        clue_create_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ConstantsStr.isNotEmty(""+clip.getText())){
                    String txt = ""+clip.getText();
                    // Only an all-digit text is taken as a phone number; "138-0000" is rejected
                    // and the old value is kept.
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher m = p.matcher(txt);
                    if(m.matches()){
                        Toast.showToast(CkTtActivity.this,"粘贴成功");
                        phoneNumber = ""+clip.getText();
                    }else{
                        Toast.showToast(CkTtActivity.this,"电话号码格式不对，请重新选择");
                    }
                }else{
                    Toast.showToast(CkTtActivity.this,"没有复制的内容");
                }
            }
        });
        clue_create_type4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ConstantsStr.isNotEmty(""+clip.getText())){
                    Toast.showToast(CkTtActivity.this,"粘贴成功");
                    // Descriptions longer than 420 characters are cut to their first 419.
                    if(clip.getText().length()>420){
                        clueDescription = clip.getText().toString().substring(0,419);
                    }else{
                        clueDescription = ""+clip.getText();
                    }
                }else{
                    Toast.showToast(CkTtActivity.this,"没有复制的内容");
                }
            }
        });
        clue_create_type5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting needs a name or a company name; phone and description may still be
                // null.
                if(ConstantsStr.isNotEmty(clueName) || ConstantsStr.isNotEmty(companyName)){
                    // Fast repeated taps are ignored, so only one CreateClueActivity is opened.
                    if(!ConstantsStr.isFastDoubleClick()){
                        Intent intent = new Intent();
                        intent.setClass(CkTtActivity.this,CreateClueActivity.class);
                        intent.putExtra("importType",4);
                        intent.putExtra("descriptioncktt",clueDescription);
                        intent.putExtra("name",clueName);
                        intent.putExtra("phone",phoneNumber);
                        intent.putExtra("compangname",companyName);
                        // Request code 55 is matched in onActivityResult.
                        startActivityForResult(intent,55);
                    }
                }else{
                    Toast.showToast(CkTtActivity.this,"姓名和公司名称至少填写一项");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 means the clue was created; it is passed back to this screen's caller and the
        // screen closes. Any other result clears the pasted fields so the next clue starts empty.
        if (requestCode == 55 ){
            if(resultCode ==200){
                setResult(200);
                finish();
            }else{
                clueName = "";
                companyName = "";
                phoneNumber = "";
                clueDescription ="";
            }
        }
    }
}
