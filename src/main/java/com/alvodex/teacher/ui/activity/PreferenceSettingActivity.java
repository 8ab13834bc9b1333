/*
 * Walks a teacher through choosing a grade, a textbook and one or more difficulty levels on a
 * swipeable ViewPager, then hands the choices to PreferenceSettingPresenter to save. The pages are
 * built in onPreferenceLoaded, which reads the option lists from assets and adds a grade page, an
 * optional book page and a difficulty page. View callbacks such as showGrades, setBooks and
 * showDifficulties fill those lists. Grade and book picks ask the presenter to move to the next
 * page, touches on a list cancel that request, and scrollToPage does the move. submitSelection
 * validates the picks and calls savePreference, and onPreferenceSaved closes the screen with
 * RESULT_OK.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.model.OptionItem;
import cn.alvodex.teacher.model.RelationBook;
import cn.alvodex.teacher.model.TeacherPreference;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.common.AssetJsonUtils;
import cn.alvodex.teacher.util.common.GradeUtils;
import cn.alvodex.teacher.util2.ListUtils;
import cn.alvodex.teacher.views.scroller.ViewPagerScroller;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.PreferenceSettingAdapter;
import com.alvodex.teacher.adapter.ViewFragmentAdapter;
import com.alvodex.teacher.di.ActivityModule;
import com.alvodex.teacher.entity.PreferenceItem;
import com.alvodex.teacher.injection.PreferenceSettingComponent;
import com.alvodex.teacher.ui.presenter.PreferenceSettingPresenter;
import com.alvodex.teacher.ui.view.PreferenceSettingView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class PreferenceSettingActivity extends BaseActivity implements PreferenceSettingView {
    @BindView(R.id.vp_preference_setting)
    ViewPager vpPreferenceSetting;
    @BindView(R.id.ib_preference_return)
    ImageButton ibPreferenceReturn;
    @BindView(R.id.iv_preference_bg)
    SimpleDraweeView ivPreferenceBg;

    /**
     * Pages in pager order: grade at 0, book at 1 when the chosen grade has books, difficulty
     * last. The list therefore holds 2 or 3 views, and the grade click handler uses that size to
     * tell whether the book page is present.
     */
    private List<View> pageViews;
    private ViewFragmentAdapter pagerAdapter;
    /**
     * Three background cross-fades; changeBackground picks one by page position.
     */
    private TransitionDrawable bgTransition12;
    private TransitionDrawable bgTransition23;
    private TransitionDrawable bgTransition32;

    @Inject
    PreferenceSettingPresenter presenter;

    private LayoutInflater inflater;

    private View gradeView;
    private ListView gradeList;
    private TextView gradeTitle;
    private SimpleDraweeView gradeHeader;
    private TextView gradeToast;
    private PreferenceSettingAdapter gradeAdapter = null;

    private View bookView;
    private ListView bookList;
    private TextView bookTitle;
    private SimpleDraweeView bookHeader;
    private PreferenceSettingAdapter bookAdapter = null;
    private TextView bookToast;

    private View diffView;
    private ListView diffList;
    private TextView diffTitle;
    private SimpleDraweeView diffHeader;
    private Button sureButton;
    private PreferenceSettingAdapter difficultyAdapter = null;
    private TextView diffToast;

    /**
     * When true, the return button is hidden and back presses do nothing; the flag is also passed
     * to savePreference. readArguments may override it from saved state.
     */
    private boolean isFirstLogin = true;

    /**
     * A limit of 3 keeps every page alive beside the current one, so list contents and selections
     * survive swiping between the three pages.
     */
    private int offscreenLimit = 3;

    private List<OptionItem> gradeOptions;
    private List<OptionItem> bookOptions;
    private List<OptionItem> levelOptions;
    private List<OptionItem> editionOptions;
    /**
     * Books for the current grade, replaced in place by setBooks; the book page is shown only
     * while this list is non-empty.
     */
    private List<RelationBook> bookItems;
    private List<PreferenceItem> gradeItems;
    private List<PreferenceItem> difficultyItems;
    private List<RelationBook> relationBooks;
    private String stageName;
    /**
     * Saved difficulty values as numeric strings, read as 1-based list positions in
     * showDifficulties.
     */
    private String[] difficulties;//难度列表
    private String grade;//年级
    /**
     * Saved edition value, matched against bookOptions values to preselect a book; a grade click
     * clears it.
     */
    private String bookValue;//教材
    private String[] levelValues;
    private String[] levelTexts;
    private String selectedGrade;
    private String selectedBook;
    /**
     * -1 means nothing chosen. The selected indices track the current pick, and the last indices
     * track the pick for which a page advance was last requested, so a touch release only advances
     * again when the pick has changed.
     */
    private int selectedGradeIndex = -1;
    private int selectedDiffIndex = -1;
    private int selectedBookIndex = -1;
    private int lastGradeIndex = -1;
    private int lastBookIndex = -1;

    @Override
    public void readArguments(Bundle savedInstanceState) {
        // Only restored state is read; on a fresh start the default of true stays.
        if (savedInstanceState != null) {
            isFirstLogin = savedInstanceState.getBoolean("isfistlogin", true);
        }
    }

    @Override
    protected void initViews() {
        inflater = LayoutInflater.from(context);
        pageViews = new ArrayList<>();
        // On first login the user cannot leave without saving, so the return button is hidden.
        if (isFirstLogin) ibPreferenceReturn.setVisibility(View.INVISIBLE);
        gradeItems = new ArrayList<>();
        difficultyItems = new ArrayList<>();
        gradeOptions = new ArrayList<>();
        editionOptions = new ArrayList<>();
        relationBooks = new ArrayList<>();
        levelOptions = new ArrayList<>();
        bookItems = new ArrayList<>();
        bookOptions = new ArrayList<>();
        vpPreferenceSetting.setOffscreenPageLimit(offscreenLimit);
        pagerAdapter = new ViewFragmentAdapter(pageViews);
        // The custom scroller stretches page changes to 500 ms and is attached before the adapter
        // is set.
        ViewPagerScroller scroller = new ViewPagerScroller(context);
        scroller.setDuration(500);
        scroller.attachTo(vpPreferenceSetting);
        vpPreferenceSetting.setAdapter(pagerAdapter);
        vpPreferenceSetting.setCurrentItem(0);
        loadTransitions();
        // Starts with the first fade so page 0 has its background before any page change fires.
        ivPreferenceBg.setImageDrawable(bgTransition12);
        // pageViews stays empty, and the pager shows nothing, until onPreferenceLoaded builds the
        // pages.
        presenter.loadPreference();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void injectDependencies() {
        PreferenceSettingComponent.builder().module(new ActivityModule(this)).build().injectMembers(this);
    }

    public void loadTransitions() {
        // Each transition is cast to TransitionDrawable, so each of these resources must define a
        // transition drawable.
        bgTransition12 = (TransitionDrawable) activity.getResources().getDrawable(R.drawable.transition_preference_12);
        bgTransition23 = (TransitionDrawable) activity.getResources().getDrawable(R.drawable.transition_preference_23);
        bgTransition32 = (TransitionDrawable) activity.getResources().getDrawable(R.drawable.transition_preference_32);
    }

    @Override
    public void bindListeners() {
        ibPreferenceReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only page selection is handled: each newly selected page restarts its background fade.
        vpPreferenceSetting.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                changeBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Resets and then starts the fade so it replays from its first layer on every visit. Positions
     * other than 0 to 2 leave the background unchanged. With no book page, the difficulty page
     * sits at position 1 and gets the 23 fade.
     */
    void changeBackground(int position) {
        if (position == 0) {
            ivPreferenceBg.setImageDrawable(bgTransition12);
            bgTransition12.resetTransition();
            bgTransition12.startTransition(1000);
        } else if (position == 1) {
            ivPreferenceBg.setImageDrawable(bgTransition23);
            bgTransition23.resetTransition();
            bgTransition23.startTransition(1000);
        } else if (position == 2) {
            ivPreferenceBg.setImageDrawable(bgTransition32);
            bgTransition32.resetTransition();
            bgTransition32.startTransition(1000);
        }
    }

    @Override
    public void onPreferenceLoaded(TeacherPreference bbEvent) {

        // If any asset list is null the method returns before any page is built, leaving the pager
        // empty.
        gradeOptions = GradeUtils.getGrades();
        levelOptions = AssetJsonUtils.readOptions("staticres/preference/level_teacher.json");
        relationBooks = AssetJsonUtils.readRelationBooks("staticres/preference/teacher_relation_book_v2.json");
        editionOptions = AssetJsonUtils.readOptions("staticres/preference/book_edition.json");
        if (gradeOptions == null || levelOptions == null || relationBooks == null || editionOptions == null)
            return;
        // A null preference leaves grade, book and difficulties unset, so nothing is preselected.
        if (bbEvent != null) {
            difficulties = bbEvent.getDiff();
            grade = bbEvent.getGrade();
            bookValue = bbEvent.getBook();
            // An empty saved book falls back to the traditional-teaching string, so that option is
            // matched and preselected in setBookView.
            if (StringU.isEmpty(bookValue))
                bookValue = getString(R.string.tranditional_teaching);
        }
        gradeView = inflater.inflate(R.layout.setting_view, null);
        setGradeView(gradeView);
        // The grade page is added first so that it sits at position 0.
        pageViews.add(gradeView);
        presenter.loadGrades(gradeOptions, grade);
        bookView = inflater.inflate(R.layout.setting_view, null);
        // For the grade option matching the saved grade, its books are loaded and the book page is
        // inserted at index 1 only if books exist; with no books, continue skips the insert.
        if (StringU.isNotEmpty(grade)) {
            for (OptionItem go : gradeOptions) {
                String gv = go.getValue();
                if (StringU.equals(gv, grade)) {
                    // The emptiness check right after this call depends on setBooks having
                    // refilled bookItems during it.
                    presenter.loadBooks(go.getText(),
                            relationBooks, editionOptions);
                    if (!ListUtils.notEmpty(bookItems)) continue;
                    setBookView(bookView, bookItems);
                    pageViews.add(1, bookView);
                }
            }
        }
        // The difficulty page is appended last, after the optional book page.
        diffView = inflater.inflate(R.layout.setting_view, null);
        setDiffView(diffView);
        pageViews.add(diffView);
        pagerAdapter.notifyDataSetChanged();
        presenter.loadDifficulties(levelOptions);
    }

    @Override
    public void showGrades(int id, List<PreferenceItem> list) {
        // Items are appended to the list the grade adapter already holds; setGradeView cleared
        // that list when the page was built.
        gradeItems.addAll(list);
        selectedGradeIndex = id;
        lastGradeIndex = id;
        gradeAdapter.notifyDataSetChanged();
        // id is the saved grade's position. It serves as both the current and the last pick, so
        // releasing a touch on an unchanged grade does not trigger a page advance.
        gradeList.setSelection(selectedGradeIndex);
    }

    @Override
    public void showDifficulties(List<PreferenceItem> items) {
        difficultyItems.addAll(items);
        if (difficulties != null) {
            for (String s : difficulties) {
                // Each saved value is a 1-based level: "2" selects item 1. After the loop the list
                // is scrolled to the last saved level. A non-numeric value throws
                // NumberFormatException.
                int diff = Integer.parseInt(s);
                difficultyAdapter.getPreferenceItem(diff - 1).setIsSelect(true);
                diffList.setSelection(diff - 1);
            }
        }
        difficultyAdapter.notifyDataSetChanged();
    }

    public void setGradeView(View view) {
        gradeItems.clear();
        gradeList = (ListView) view.findViewById(R.id.lv_setting);
        gradeTitle = (TextView) view.findViewById(R.id.tv_setting_view);
        gradeToast = (TextView) view.findViewById(R.id.tv_totoast);
        gradeToast.setVisibility(View.INVISIBLE);
        gradeHeader = (SimpleDraweeView) view.findViewById(R.id.iv_setting_view_header);
        gradeTitle.setText(getString(R.string.choose_grade));
        gradeHeader.setImageURI(Uri.parse("res://com.alvodex.teacher/" + R.drawable.img_preference_grade));
        gradeAdapter = new PreferenceSettingAdapter(this, gradeItems, "fit_grade");
        gradeList.setAdapter(gradeAdapter);
        gradeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grade click clears the remembered book and book index so a choice made under
                // the old grade is not carried over to the new book list.
                gradeAdapter.selectItem(position);
                selectedGradeIndex = position;
                bookValue = "";
                selectedBookIndex = -1;
                if (selectedGradeIndex != -1) {
                    presenter.nextPage(1);
                    lastGradeIndex = selectedGradeIndex;
                    OptionItem gradeOption = gradeOptions.get(selectedGradeIndex);
                    String stage = gradeOption.getText();

                    selectedGrade = gradeOption.getValue();

                    // Books are looked up by the grade's text, not its value, and arrive in
                    // bookItems through setBooks.
                    presenter.loadBooks(stage, relationBooks, editionOptions);
                    if (ListUtils.notEmpty(bookItems)) {
                        // A size of 2 means the book page is missing, so it is built and inserted
                        // at 1; a size of 3 means it exists and is only rebuilt with the new
                        // books. If the new grade has no books, the book page is removed, leaving
                        // the grade and difficulty pages.
                        if (pageViews.size() == 2) {
                            setBookView(bookView, bookItems);
                            pageViews.add(1, bookView);
                        } else {
                            setBookView(bookView, bookItems);
                        }
                    } else {
                        if (pageViews.size() == 3) {
                            pageViews.remove(bookView);
                        }
                    }
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });

        // DOWN and MOVE cancel a pending page advance so scrolling the list does not jump pages.
        // UP requests the advance again only when the grade differs from the one last advanced
        // for. Returning false lets the list still handle the touch and its clicks.
        gradeList.setOnTouchListener((view1, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                presenter.cancelNextPage();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                presenter.cancelNextPage();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (selectedGradeIndex != -1 && selectedGradeIndex != lastGradeIndex) {
                    presenter.nextPage(1);
                    lastGradeIndex = selectedGradeIndex;
                }
            }
            return false;
        });
    }

    /**
     * Builds a fresh adapter from bookItems on each call. A book is preselected when the
     * bookOptions entry with the same text has a value equal to bookValue.
     */
    public void setBookView(View view, List<RelationBook> list) {
        List<PreferenceItem> items = new ArrayList<>();
        bookList = (ListView) view.findViewById(R.id.lv_setting);
        bookTitle = (TextView) view.findViewById(R.id.tv_setting_view);
        bookHeader = (SimpleDraweeView) view.findViewById(R.id.iv_setting_view_header);
        bookToast = (TextView) view.findViewById(R.id.tv_totoast);
        bookToast.setVisibility(View.INVISIBLE);
        bookTitle.setText(getString(R.string.choose_book));
        bookHeader.setImageURI(Uri.parse("res://com.alvodex.teacher/" + R.drawable.img_preference_book));
        bookAdapter = new PreferenceSettingAdapter(this, items, "relation_material");
        bookList.setAdapter(bookAdapter);
        int length = bookItems.size();
        for (int i = 0; i < length; i++) {
            RelationBook rb = bookItems.get(i);
            PreferenceItem item = new PreferenceItem();
            item.setTitle(rb.getText());
            String value = bookItems.get(i).getText();
            // Example: if bookItems entry 2 has the same text as an option whose value equals
            // bookValue, item 2 is marked selected, the list scrolls to it, and selectedBookIndex
            // and lastBookIndex both become 2.
            for (OptionItem bo : bookOptions) {
                String ed = bo.getValue();
                if (StringU.equals(bo.getText(), value)) {
                    if (StringU.equals(ed, bookValue)) {
                        lastBookIndex = i;
                        bookList.setSelection(i);
                        selectedBookIndex = i;
                        item.setIsSelect(true);
                    } else item.setIsSelect(false);
                }
            }
            item.setId(i);
            items.add(item);
        }
        bookAdapter.notifyDataSetChanged();

        // Follows the same touch rules as the grade list but advances to page 2. The predicate
        // returning false leaves each touch for the list to handle.
        RxView.touches(bookList, motionEvent -> false)
                .subscribe(motionEvent -> {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        presenter.cancelNextPage();
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        presenter.cancelNextPage();
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (selectedBookIndex != -1 && selectedBookIndex != lastBookIndex) {
                            presenter.nextPage(2);
                            lastBookIndex = selectedBookIndex;
                        }
                    }
                }, ErrorReporter::report);

        // throttleFirst keeps only the first click in each 300 ms window, so rapid repeat taps act
        // once. Errors are passed to ErrorReporter.
        RxAdapterView.itemClicks(bookList)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(id -> {
                    bookAdapter.selectItem(id);
                    selectedBookIndex = id;
                    if (selectedBookIndex != -1) {
                        presenter.nextPage(2);
                        lastBookIndex = selectedBookIndex;
                    }
                }, ErrorReporter::report);
    }

    @Override
    public void setBooks(List<RelationBook> bookItems, List<OptionItem> bookOptions) {
        // Clears the activity's own lists and then copies into them, so the caller's lists are not
        // kept.
        this.bookItems.clear();
        this.bookOptions.clear();
        this.bookItems.addAll(bookItems);
        this.bookOptions.addAll(bookOptions);
    }

    @Override
    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setDiffView(View view) {
        // The adapter is created over difficultyItems, which showDifficulties fills later;
        // clearing first drops items left from any earlier build.
        difficultyItems.clear();
        diffList = (ListView) view.findViewById(R.id.lv_setting);
        diffTitle = (TextView) view.findViewById(R.id.tv_setting_view);
        diffHeader = (SimpleDraweeView) view.findViewById(R.id.iv_setting_view_header);
        diffHeader.setImageURI(Uri.parse("res://com.alvodex.teacher/" + R.drawable.img_preference_level));
        sureButton = (Button) view.findViewById(R.id.btn_setting_view_sure);
        diffToast = (TextView) view.findViewById(R.id.tv_totoast);
        // Only the difficulty page shows the toast text and the confirm button.
        diffToast.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.VISIBLE);
        difficultyAdapter = new PreferenceSettingAdapter(this, difficultyItems, "difficulties");
        diffList.setAdapter(difficultyAdapter);
        diffList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // submitSelection reads the chosen levels from the adapter's selected positions,
                // not from selectedDiffIndex.
                difficultyAdapter.selectItem(position);
                selectedDiffIndex = position;
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
        diffTitle.setText(getString(R.string.choose_level));

    }

    public void submitSelection() {
        // Adapter positions index levelOptions directly, so the difficulty list must keep the
        // asset order. For example, positions [0, 2] take levelValues and levelTexts from
        // levelOptions entries 0 and 2.
        ArrayList<Integer> selectedIds = difficultyAdapter.getSelectedPositions();
        int idsSize = selectedIds.size();
        levelValues = new String[idsSize];
        levelTexts = new String[idsSize];
        for (int i = 0; i < idsSize; i++) {
            int id = selectedIds.get(i);
            levelValues[i] = levelOptions.get(id).getValue();
            levelTexts[i] = levelOptions.get(id).getText();
        }
        // Checks run in order: grade, then level, then book. The first missing one shows its
        // prompt and stops the save.
        if (selectedGradeIndex == -1) {
            showToast(getString(R.string.choose_grade));
            return;
        }
        if (levelValues.length == 0) {
            showToast(getString(R.string.choose_level));
            diffList.requestFocus();
            return;
        }
        selectedGrade = gradeOptions.get(selectedGradeIndex).getValue();
        // A book is required only when the grade has books. Otherwise selectedBook is saved as it
        // stands, which is null unless an earlier submit set it.
        if (ListUtils.notEmpty(bookItems)) {
            if (selectedBookIndex == -1) {
                showToast(getString(R.string.choose_book));
                return;
            } else {
                selectedBook = bookItems.get(selectedBookIndex).getText();
            }
            presenter.matchBook(bookOptions, selectedBook);
            presenter.savePreference(selectedGrade, selectedBook, stageName, levelValues, levelTexts, isFirstLogin);
        } else {
            presenter.savePreference(selectedGrade, selectedBook, stageName, levelValues, levelTexts, isFirstLogin);
        }

    }

    @Override
    public void scrollToPage(int num) {
        if (vpPreferenceSetting != null) {
            // Focuses the difficulty list, then animates to page num.
            diffList.requestFocus();
            vpPreferenceSetting.setCurrentItem(num, true);
        }
    }

    @Override
    public void onPreferenceSaved(TeacherPreference event) {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing on first login, matching the hidden return button.
        if (!isFirstLogin)
            super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_preference_setting;
    }
}
