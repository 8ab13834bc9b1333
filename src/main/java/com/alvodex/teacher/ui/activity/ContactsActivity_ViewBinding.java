/*
 * Binds ContactsActivity's ten view fields by id and type under the given root, and unbind nulls
 * them again. It sets no listeners, because ContactsActivity wires its own in bindListeners.
 * unbind may run only once.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;
import com.alvodex.teacher.views.widgets.SideBar;

public class ContactsActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null is what makes a second unbind throw.
     */
    private ContactsActivity target;

    public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. Ids mix the
        // imported master R and com.alvodex.teacher.R.
        target.ivTitleBtnLeft = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ivTitleBtnLeft'", ImageButton.class);
        target.tvHeaderLeft = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.ibtnHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ib_header_right, "field 'ibtnHeaderRight'", ImageButton.class);
        target.query = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.query, "field 'query'", EditText.class);
        target.searchClear = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.search_clear, "field 'searchClear'", ImageButton.class);
        target.lvContact = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.lv_contact, "field 'lvContact'", ListView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.sidebar, "field 'sideBar'", SideBar.class);
        target.floatingHeader = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.floating_header, "field 'floatingHeader'", TextView.class);
        target.srlContact = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.srl_contact, "field 'srlContact'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local so the fields can still be nulled after this.target is
        // cleared.
        ContactsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the bound views.
        target.ivTitleBtnLeft = null;
        target.tvHeaderLeft = null;
        target.tvHeaderTitle = null;
        target.ibtnHeaderRight = null;
        target.query = null;
        target.searchClear = null;
        target.lvContact = null;
        target.sideBar = null;
        target.floatingHeader = null;
        target.srlContact = null;
    }
}
