/*
 * Inflates the settings layout and creates a Helper with the host activity as its context when the
 * view is built.
 */
package com.zaldaza.cristrmus.current_match.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.my_utils.Helper;

public class SettingsFragment extends Fragment {
    Context mContext;
    Helper helper;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the root's layout parameters are not resolved against any container.
        View view = inflater.inflate(R.layout.fragment_settings, null);


        mContext = getActivity();

        helper = new Helper(mContext);

        return view;
    }



}
