/*
 * Resolves a contact's display name and loads avatar images into Fresco SimpleDraweeViews, looking
 * contacts up by id through ContactDao. The name and avatar methods each fall back step by step
 * when data is missing.
 */
package com.alvodex.teacher.tools;

import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.util2.UserSession;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;
import com.alvodex.teacher.database.entity.Contact;
import com.alvodex.teacher.database.dao.ContactDao;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserDisplay {

    public static Contact getUserById(String uid){
        return ContactDao.getInstance().getContact(uid);
    }

    /**
     * A uid with no stored contact yields the localized stranger string through getDisplayName.
     */
    public static String getDisplayNameById(String uid){
        Contact user = getUserById(uid);

        return getDisplayName(user);
    }

    public static String getDisplayName(Contact contact){
        if(contact == null){
            return ChineseApplication.getAppContext().getString(R.string.stanger);
        }
        String displayName = "";

        // The first non-empty of alias, real name, nickname and username wins. If all are empty
        // the result is an empty string, not the stranger text.
        if(StringU.isNotEmpty(contact.getAlias())){
            displayName = contact.getAlias();
        } else if(StringU.isNotEmpty(contact.getReal_name())){
            displayName = contact.getReal_name();
        } else if(StringU.isNotEmpty(contact.getNickname())){
            displayName = contact.getNickname();
        } else if(StringU.isNotEmpty(contact.getUsername())){
            displayName = contact.getUsername();
        }

        return displayName;
    }



    public static void loadAvatar(Contact contact,SimpleDraweeView imageView){
        // A null contact shows the current user's own figure URL, or the default avatar when there
        // is no user or no URL.
        if(contact == null){
            CurrentUser user = UserSession.getCurrentUser();
            if(user != null && StringU.isNotEmpty(user.getFigure_url())){
                String figure_url = user.getFigure_url();
                loadAvatarUrl(figure_url,imageView);
            } else {
                loadAvatarUrl(ImageUrls.defaultAvatarUrl(),imageView);
            }
        } else {
            // NewApplication contacts always go through resolveUrl, even with an empty figure URL.
            // CustomerService URLs are resolved too, other non-empty URLs are used as given, and
            // empty ones fall back to the default avatar.
            if(StringU.equals(contact.getType(),"NewApplication")){
                loadAvatarUrl(ImageUrls.resolveUrl(contact.getFigure_url()),imageView);
            } else if(StringU.isNotEmpty(contact.getFigure_url())){
                if(StringU.equals(contact.getType(),"CustomerService")) {
                    loadAvatarUrl(ImageUrls.resolveUrl(contact.getFigure_url()), imageView);
                } else {
                    loadAvatarUrl(contact.getFigure_url(), imageView);
                }
            } else {
                loadAvatarUrl(ImageUrls.defaultAvatarUrl(),imageView);
            }
        }

    }

    public static void loadAvatarUrl(String url,SimpleDraweeView imageView){
        // Replaces the view's controller with one built for this URL and the size arguments 50 and
        // 50.
        imageView.setController(FrescoControllerFactory.buildController(
                url,50,50
        ));
    }
}
