/*
 * Empty Fragment subclass used as the shared base for the app's fragments.
 */
package com.evdalia.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
