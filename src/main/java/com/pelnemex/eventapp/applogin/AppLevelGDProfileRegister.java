/*
 * Fragment with no views or behaviour of its own; newInstance returns a new instance without
 * setting any arguments.
 */
package com.pelnemex.eventapp.applogin;

import androidx.fragment.app.Fragment;

public class AppLevelGDProfileRegister extends Fragment {
    public static AppLevelGDProfileRegister newInstance(){
        AppLevelGDProfileRegister appLevelGDProfileRegister = new AppLevelGDProfileRegister();
        return  appLevelGDProfileRegister;
    }


}
