/*
 * Profile screen that reads the caller's extras into public fields and hosts PersonalDataFragment,
 * which gets only the serialized user in its arguments.
 */
package com.torteren.secondmoveliveproject.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.fragment.homeTwo.PersonalDataFragment;

/**
 * 用户主页: started with "userid", "sourceType", "sex" and "data", shows the profile tab.
 */
public class PersonalDetailsActivity extends AppCompatActivity {
    public String userid;
    public String sourceType;
    public int sex;
    public GetOtherUserDataBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userid = getIntent().getStringExtra("userid");
        sourceType = getIntent().getStringExtra("sourceType");
        // sex falls back to 0 when the extra is absent.
        sex = getIntent().getIntExtra("sex", 0);
        // This is null when the caller sent no data, and the fragment then gets a null "data"
        // argument.
        data = (GetOtherUserDataBean.DataBean) getIntent().getSerializableExtra("data");
        // Added only on a fresh start; after recreation the restored fragment keeps its arguments.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putSerializable("data", data);
            PersonalDataFragment fragment = new PersonalDataFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
