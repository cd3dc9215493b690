/*
 * Connects each of six app layouts to the binding class that serves it, and answers the reverse
 * lookups the data binding library asks for. A layout resource id is first turned into a local
 * index 1 to 6 through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then equal that
 * layout's "layout/<name>_0" string before its binding is built. getLayoutId goes the other way,
 * from tag string to resource id, and convertBrIdToString turns BR numbers back into property
 * names. collectDependencies returns the two other mappers this one depends on.
 */
package com.pelnemex.eventapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.eventapp.databinding.ViewCustomChannelHolderBindingImpl;
import com.pelnemex.eventapp.databinding.ViewCustomMenuTextButtonBindingImpl;
import com.pelnemex.eventapp.databinding.ViewCustomUserHolderBindingImpl;
import com.pelnemex.eventapp.databinding.ViewHighlightMessageMeHolderBindingImpl;
import com.pelnemex.eventapp.databinding.ViewHighlightMessageOtherHolderBindingImpl;
import com.pelnemex.eventapp.databinding.ViewOpenChannelHighlightMessageHolderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because 0 is what the lookup returns for a layout id it does not
   * hold.
   */
  private static final int LAYOUT_VIEWCUSTOMCHANNELHOLDER = 1;

  private static final int LAYOUT_VIEWCUSTOMMENUTEXTBUTTON = 2;

  private static final int LAYOUT_VIEWCUSTOMUSERHOLDER = 3;

  private static final int LAYOUT_VIEWHIGHLIGHTMESSAGEMEHOLDER = 4;

  private static final int LAYOUT_VIEWHIGHLIGHTMESSAGEOTHERHOLDER = 5;

  private static final int LAYOUT_VIEWOPENCHANNELHIGHLIGHTMESSAGEHOLDER = 6;

  /**
   * Keys are R.layout ids and values are the local indices above. SparseIntArray.get returns 0 for
   * an absent key, and the > 0 checks below rely on that to mean a layout not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnemex.eventapp.R.layout.view_custom_channel_holder, LAYOUT_VIEWCUSTOMCHANNELHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnemex.eventapp.R.layout.view_custom_menu_text_button, LAYOUT_VIEWCUSTOMMENUTEXTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnemex.eventapp.R.layout.view_custom_user_holder, LAYOUT_VIEWCUSTOMUSERHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnemex.eventapp.R.layout.view_highlight_message_me_holder, LAYOUT_VIEWHIGHLIGHTMESSAGEMEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnemex.eventapp.R.layout.view_highlight_message_other_holder, LAYOUT_VIEWHIGHLIGHTMESSAGEOTHERHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelnemex.eventapp.R.layout.view_open_channel_highlight_message_holder, LAYOUT_VIEWOPENCHANNELHIGHLIGHTMESSAGEHOLDER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id yields 0, which skips the switch and ends in the null return.
    if(localizedLayoutId > 0) {
      // Every handled layout needs a tag on its root view, and a missing tag raises an exception
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWCUSTOMCHANNELHOLDER: {
          // Each case accepts only its own layout's tag, the same strings used as keys in
          // InnerLayoutIdLookup. Any other non-null tag throws IllegalArgumentException that
          // quotes the received tag.
          if ("layout/view_custom_channel_holder_0".equals(tag)) {
            return new ViewCustomChannelHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_custom_channel_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCUSTOMMENUTEXTBUTTON: {
          if ("layout/view_custom_menu_text_button_0".equals(tag)) {
            return new ViewCustomMenuTextButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_custom_menu_text_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCUSTOMUSERHOLDER: {
          if ("layout/view_custom_user_holder_0".equals(tag)) {
            return new ViewCustomUserHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_custom_user_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHIGHLIGHTMESSAGEMEHOLDER: {
          if ("layout/view_highlight_message_me_holder_0".equals(tag)) {
            return new ViewHighlightMessageMeHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_highlight_message_me_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHIGHLIGHTMESSAGEOTHERHOLDER: {
          if ("layout/view_highlight_message_other_holder_0".equals(tag)) {
            return new ViewHighlightMessageOtherHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_highlight_message_other_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWOPENCHANNELHIGHLIGHTMESSAGEHOLDER: {
          if ("layout/view_open_channel_highlight_message_holder_0".equals(tag)) {
            return new ViewOpenChannelHighlightMessageHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_open_channel_highlight_message_holder is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because every switch
    // case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // In the multi-view variant, a null or empty array returns null before any lookup, and only
    // the first view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value given for an unrecognised tag, so callers read 0 as no
    // layout here.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/view_custom_user_holder_0" returns R.layout.view_custom_user_holder.
    // The Integer is unboxed only after the null check, so an unknown tag gives 0 instead of
    // throwing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 12 give null, since SparseArray.get returns null for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added: one from androidx data binding's base adapters and
    // one from the com.sendbird.uikit package, each named by its fully qualified class name.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sendbird.uikit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of BR: key i holds the name of the BR constant whose value is i, so a property added
   * to BR needs a matching entry here.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "channel");
      sKeys.put(2, "emoji");
      sKeys.put(3, "enabled");
      sKeys.put(4, "highlightInfo");
      sKeys.put(5, "message");
      sKeys.put(6, "messageGroupType");
      sKeys.put(7, "messageList");
      sKeys.put(8, "reaction");
      sKeys.put(9, "selected");
      sKeys.put(10, "user");
      sKeys.put(11, "userInfo");
      sKeys.put(12, "vm");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is an exact root-view tag, and each value
   * is a resource id that INTERNAL_LAYOUT_ID_LOOKUP also holds.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/view_custom_channel_holder_0", com.pelnemex.eventapp.R.layout.view_custom_channel_holder);
      sKeys.put("layout/view_custom_menu_text_button_0", com.pelnemex.eventapp.R.layout.view_custom_menu_text_button);
      sKeys.put("layout/view_custom_user_holder_0", com.pelnemex.eventapp.R.layout.view_custom_user_holder);
      sKeys.put("layout/view_highlight_message_me_holder_0", com.pelnemex.eventapp.R.layout.view_highlight_message_me_holder);
      sKeys.put("layout/view_highlight_message_other_holder_0", com.pelnemex.eventapp.R.layout.view_highlight_message_other_holder);
      sKeys.put("layout/view_open_channel_highlight_message_holder_0", com.pelnemex.eventapp.R.layout.view_open_channel_highlight_message_holder);
    }
  }
}
