/*
 * Maps Android layout resource ids and view tags to generated view-binding classes for ten layouts
 * in this module. A resource id is first turned into a private index through a lookup table. The
 * root view's tag must then match the layout's expected tag string before that layout's binding
 * class is built. Layouts not in the table yield null. Dependent mappers come from
 * collectDependencies, and the two nested holder classes fill their tables only when first used.
 */
package com.zenlabex.univerge3c.mclib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlabex.univerge3c.mclib.databinding.FragmentContactsV2BindingImpl;
import com.zenlabex.univerge3c.mclib.databinding.FragmentImTransferedFilesBindingImpl;
import com.zenlabex.univerge3c.mclib.databinding.ItemChatLocalUserBindingImpl;
import com.zenlabex.univerge3c.mclib.databinding.ItemChatReceiveFileBindingImpl;
import com.zenlabex.univerge3c.mclib.databinding.ItemChatRemoteUserBindingImpl;
import com.zenlabex.univerge3c.mclib.databinding.ItemChatSendFileBindingImpl;
import com.zenlabex.univerge3c.mclib.databinding.ItemChatSystemBindingImpl;
import com.zenlabex.univerge3c.mclib.databinding.ItemLoadMoreBindingImpl;
import com.zenlabex.univerge3c.mclib.databinding.ItemTransferedFileBindingImpl;
import com.zenlabex.univerge3c.mclib.databinding.ViewSortDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indexes start at 1 because SparseIntArray returns 0 for a missing key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTCONTACTSV2 = 1;

  private static final int LAYOUT_FRAGMENTIMTRANSFEREDFILES = 2;

  private static final int LAYOUT_ITEMCHATLOCALUSER = 3;

  private static final int LAYOUT_ITEMCHATRECEIVEFILE = 4;

  private static final int LAYOUT_ITEMCHATREMOTEUSER = 5;

  private static final int LAYOUT_ITEMCHATSENDFILE = 6;

  private static final int LAYOUT_ITEMCHATSYSTEM = 7;

  private static final int LAYOUT_ITEMLOADMORE = 8;

  private static final int LAYOUT_ITEMTRANSFEREDFILE = 9;

  private static final int LAYOUT_VIEWSORTDIALOG = 10;

  /**
   * Translates an R.layout id into one of the private indexes above; the initial capacity of 10
   * matches the ten entries added below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_v2, LAYOUT_FRAGMENTCONTACTSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_im_transfered_files, LAYOUT_FRAGMENTIMTRANSFEREDFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_local_user, LAYOUT_ITEMCHATLOCALUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_receive_file, LAYOUT_ITEMCHATRECEIVEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_remote_user, LAYOUT_ITEMCHATREMOTEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_send_file, LAYOUT_ITEMCHATSENDFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_system, LAYOUT_ITEMCHATSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_load_more, LAYOUT_ITEMLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transfered_file, LAYOUT_ITEMTRANSFEREDFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sort_dialog, LAYOUT_VIEWSORTDIALOG);
  }

  /**
   * Builds the binding for a single-root layout. The view's tag must be the exact
   * "layout/<name>_0" string for the looked-up layout, or an exception is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 and falls through to the final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag throws a RuntimeException instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case builds only its own binding class; a tag belonging to another layout throws
      // IllegalArgumentException that names the expected layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCONTACTSV2: {
          if("layout/fragment_contacts_v2_0".equals(tag)) {
            return new FragmentContactsV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMTRANSFEREDFILES: {
          if("layout/fragment_im_transfered_files_0".equals(tag)) {
            return new FragmentImTransferedFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_im_transfered_files is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATLOCALUSER: {
          if("layout/item_chat_local_user_0".equals(tag)) {
            return new ItemChatLocalUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_local_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATRECEIVEFILE: {
          if("layout/item_chat_receive_file_0".equals(tag)) {
            return new ItemChatReceiveFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_receive_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATREMOTEUSER: {
          if("layout/item_chat_remote_user_0".equals(tag)) {
            return new ItemChatRemoteUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_remote_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATSENDFILE: {
          if("layout/item_chat_send_file_0".equals(tag)) {
            return new ItemChatSendFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_send_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATSYSTEM: {
          if("layout/item_chat_system_0".equals(tag)) {
            return new ItemChatSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_system is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOADMORE: {
          if("layout/item_load_more_0".equals(tag)) {
            return new ItemLoadMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_load_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSFEREDFILE: {
          if("layout/item_transfered_file_0".equals(tag)) {
            return new ItemTransferedFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transfered_file is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSORTDIALOG: {
          if("layout/view_sort_dialog_0".equals(tag)) {
            return new ViewSortDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sort_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup table.
    return null;
  }

  /**
   * Handles layouts inflated into several root views, with the tag read from the first one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout with a tagged first view this method still
      // returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Adds the base-adapters mapper so binding ids from that library are also resolved.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is registered; any other id makes SparseArray.get return null.
    return InnerBrLookup.brNamesById.get(localId);
  }

  /**
   * Reverse lookup from a view tag to its R.layout id; a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer localizedLayoutId = InnerLayoutIdLookup.layoutsByTag.get(tag);
    return localizedLayoutId == null ? 0 : localizedLayoutId;
  }

  /**
   * Nested holder class whose static table is built only when convertBrIdToString first touches
   * it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> brNamesById = new SparseArray<String>(1);

    static {
      brNamesById.put(0, "_all");
    }
  }

  /**
   * Maps each expected tag string to its layout resource id, the inverse of the tag checks in
   * getDataBinder; initial capacity matches its ten entries.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutsByTag = new HashMap<String, Integer>(10);

    static {
      layoutsByTag.put("layout/fragment_contacts_v2_0", R.layout.fragment_contacts_v2);
      layoutsByTag.put("layout/fragment_im_transfered_files_0", R.layout.fragment_im_transfered_files);
      layoutsByTag.put("layout/item_chat_local_user_0", R.layout.item_chat_local_user);
      layoutsByTag.put("layout/item_chat_receive_file_0", R.layout.item_chat_receive_file);
      layoutsByTag.put("layout/item_chat_remote_user_0", R.layout.item_chat_remote_user);
      layoutsByTag.put("layout/item_chat_send_file_0", R.layout.item_chat_send_file);
      layoutsByTag.put("layout/item_chat_system_0", R.layout.item_chat_system);
      layoutsByTag.put("layout/item_load_more_0", R.layout.item_load_more);
      layoutsByTag.put("layout/item_transfered_file_0", R.layout.item_transfered_file);
      layoutsByTag.put("layout/view_sort_dialog_0", R.layout.view_sort_dialog);
    }
  }
}
