/*
 * A fragment with one done button. Tapping it sets RESULT_OK on the hosting activity and finishes
 * it, so a caller that started that activity for a result receives OK.
 */
package com.galnovex.cysatec.talk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;

/**
 * Shown once a prepaid card has been charged; "done" closes the recharge screen with RESULT_OK.
 */
public class TalkRechargeSuccessFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_talk_recharge_success, container, false);
        view.findViewById(R.id.talk_recharge_done).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.talk_recharge_done) {
            // The result is set before finish so that it is delivered with the closing activity.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
