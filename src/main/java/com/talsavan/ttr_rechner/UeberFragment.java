package com.talsavan.ttr_rechner;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a short text about what the app is and does.
 */
public class UeberFragment extends Fragment {

    View fragLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragLayout = inflater.inflate(R.layout.fragment_ueber, container, false);
        return fragLayout;
    }

}
