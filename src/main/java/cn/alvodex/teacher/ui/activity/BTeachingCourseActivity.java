/*
 * Lists one day's time slots for the teacher and acts on taps on them. BaseActivity.onCreate sets
 * the order: arguments are read, the Dagger component is built with a module given this screen,
 * the views are bound and set up, and loadData asks the presenter for the day. After that, the
 * list changes only through clear and showState. A tap does one of three things: it posts a
 * finished lesson on the event bus, it starts a download and holds the course check in
 * pendingCourse until onResourcesReady, or it offers to cancel an open time. pendingCourse
 * survives recreation through the saved instance state.
 */
package cn.alvodex.teacher.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.database.entity.CourseDownloadInfo;
import cn.alvodex.teacher.injection.component.DaggerTeachingCourseComponent;
import cn.alvodex.teacher.injection.module.TeachingCourseModule;
import cn.alvodex.teacher.model.TeacherInfo;
import cn.alvodex.teacher.model2.AddTimeRequest;
import cn.alvodex.teacher.model2.CancelTimeRequest;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.model2.TeacherCourseSlot;
import cn.alvodex.teacher.ui.callback.TimeCallback;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.view.ResultView;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.DateU;
import cn.alvodex.teacher.views.DividerItemDecoration;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * One day of the teacher's schedule, opened from the calendar with "clickDay" ("yyyy-MM-dd") and
 * "is_past_schedule": its times, open ones and lessons. A lesson to come has its resources
 * downloaded (startDownload); once they are ready (onResourcesReady) the pre-class check opens
 * (startCourseCheck). A finished lesson is posted as a TeacherInfo event for the subclass to
 * answer. On a day to come open times can be withdrawn and new ones opened.
 */
public abstract class BTeachingCourseActivity extends BaseActivity implements ResultView {

    /**
     * Mode for a day that is over: the add button is hidden and tapping an open time does nothing.
     */
    public static final int MODE_PAST = 0;
    /**
     * Mode for a day to come, and the starting value of mode: the add button shows and open times
     * can be cancelled.
     */
    public static final int MODE_OPEN = 1;

    /** The hours a new time may start at. */
    private static final int FIRST_HOUR = 8;
    /**
     * Both ends are included, so chooseTimeToAdd tries 14 whole hours, from "08:00" to "21:00".
     */
    private static final int LAST_HOUR = 21;

    /**
     * ButterKnife sets the bound views in BaseActivity.onCreate, after setContentView and before
     * initViews; each id must exist in aty_teaching_course.
     */
    @BindView(R.id.ib_header_back)
    ImageButton ibBack;
    @BindView(R.id.tv_header_title)
    TextView tvTitle;
    @BindView(R.id.rv_teaching_course)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.btn_add_time)
    Button btnAddTime;
    /**
     * Set by injectDependencies, which runs before the views exist, so loadData and every click
     * handler can use it.
     */
    @Inject
    TimeCallback presenter;

    protected final MessageHelper messageHelper = new MessageHelper();

    /**
     * The day shown. It becomes the title, the day loaded and the date of every request and course
     * check, and it stays null when the screen is opened without extras.
     */
    private String clickDay;
    /**
     * False when the extra is missing; only initViews reads it, to pick the mode.
     */
    private boolean past;
    private int mode = MODE_OPEN;
    /**
     * The adapter's backing list, in arrival order. Only clear and showState change it;
     * chooseTimeToAdd reads it to find taken hours, and onSlotClick reads it to find a row's
     * index.
     */
    private final List<TeacherCourseSlot> slots = new ArrayList<>();
    /**
     * Created with the screen, before initViews attaches it. It reads slots directly, so every
     * change to slots must be followed by a notify call.
     */
    private final SlotAdapter adapter = new SlotAdapter();
    /** The course check waiting for its lesson's download. */
    private Bundle pendingCourse;

    /**
     * Runs first in onCreate, before injection and binding, so it may only store values.
     */
    @Override
    public void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        clickDay = arguments.getString("clickDay");
        past = arguments.getBoolean("is_past_schedule");
    }

    /**
     * The module gets this screen, and the presenter exists before initViews and loadData run.
     */
    @Override
    protected void injectDependencies() {
        DaggerTeachingCourseComponent.builder().module(new TeachingCourseModule(this)).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_teaching_course;
    }

    /**
     * Runs after binding, so the views are set; setMode comes last because it shows or hides
     * btnAddTime.
     */
    @Override
    protected void initViews() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(DateU.formatHeaderDate(clickDay));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setMode(past ? MODE_PAST : MODE_OPEN);
    }

    /**
     * throttleFirst keeps the first tap and drops any other tap within 500 ms, so a quick double
     * tap closes once or opens a single dialog; a stream error goes to ErrorReporter.report.
     */
    @Override
    public void bindListeners() {
        RxView.clicks(ibBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> finish(), ErrorReporter::report);
        RxView.clicks(btnAddTime).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> chooseTimeToAdd(), ErrorReporter::report);
    }

    /**
     * The last step of onCreate: it asks for the teacher's slots on clickDay.
     */
    @Override
    protected void loadData() {
        presenter.showLong(CustomApplication.getTeacherId(), clickDay);
    }

    /**
     * The empty view stays up until the next showState.
     */
    @Override
    public void clear() {
        slots.clear();
        llEmpty.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends without a duplicate check and redraws the whole list each time; the first slot hides
     * the empty view.
     */
    @Override
    public void showState(TeacherCourseSlot slot) {
        slots.add(slot);
        llEmpty.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * mode is stored for onSlotClick as well as deciding whether btnAddTime shows.
     */
    @Override
    public void setMode(int mode) {
        this.mode = mode;
        btnAddTime.setVisibility(mode == MODE_OPEN ? View.VISIBLE : View.GONE);
    }

    /**
     * A null pendingCourse is stored as null, so restoreState gives back null and no check waits.
     */
    @Override
    public void saveState(Bundle outState) {
        outState.putBundle("pending_course", pendingCourse);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        pendingCourse = savedInstanceState.getBundle("pending_course");
    }

    /**
     * Both framework callbacks forward to saveState and restoreState, so a course check held
     * during a download is kept when the screen is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    /**
     * Branches on the slot's status. FINISH posts the ended lesson and WAIT starts the download.
     * Any other status offers cancelling, but only in MODE_OPEN; in MODE_PAST such a tap does
     * nothing.
     */
    private void onSlotClick(TeacherCourseSlot slot) {
        if (StringU.equals(slot.getStatus(), TeacherCourseSlot.FINISH)) {
            EventBus.getInstance().post(endedCourse(slot));
        } else if (StringU.equals(slot.getStatus(), TeacherCourseSlot.WAIT)) {
            // Set before startDownload so that onResourcesReady finds it whenever the download
            // reports back; a later WAIT tap replaces it.
            pendingCourse = courseArgs(slot);
            startDownload(downloadArgs(slot));
        } else if (mode == MODE_OPEN) {
            showConfirmDialog(getString(R.string.cancel_open_time, slot.getStartTime()), dialog -> {
                CancelTimeRequest request = new CancelTimeRequest();
                request.setTeacherId(CustomApplication.getTeacherId());
                request.setDate(clickDay);
                request.setSlotId(slot.getSlotId());
                // The index is looked up when the teacher confirms, not when the row was drawn, so
                // it matches the list at that moment; it is -1 if no equal slot is left in the
                // list.
                presenter.showCancelRequest(request, slots.indexOf(slot));
            });
        }
    }

    /**
     * The lesson's resources are in place: on to the check before class.
     */
    public void onResourcesReady() {
        // pendingCourse is cleared before the check opens, so a second call, or a call with no
        // download asked, opens nothing.
        if (pendingCourse != null) {
            Bundle course = pendingCourse;
            pendingCourse = null;
            startCourseCheck(course);
        }
    }

    /**
     * The Course carries only the lesson id, with isUpdated false; the work order, lesson name,
     * course type, day and the "schedule" entry method travel as separate extras beside it.
     */
    private Bundle courseArgs(TeacherCourseSlot slot) {
        Course course = new Course();
        course.setCourseID(slot.getLessonId());
        course.setIsUpdated(false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseJson", course);
        bundle.putLong("workOrderId", slot.getWorkOrderId());
        bundle.putString("catalog_name", slot.getLessonName());
        bundle.putString("class_type", slot.getCourseType());
        bundle.putString("clickDay", clickDay);
        bundle.putString("entry_method", "schedule");
        return bundle;
    }

    /**
     * Always a JSON list of exactly one entry, and the lesson id is the only field set on it.
     */
    private static Bundle downloadArgs(TeacherCourseSlot slot) {
        CourseDownloadInfo info = new CourseDownloadInfo();
        info.setCourseId(slot.getLessonId());
        Bundle bundle = new Bundle();
        bundle.putString("multi_courses", GsonU.string(Collections.singletonList(info)));
        return bundle;
    }

    /**
     * The ended lesson as the subclass reads it: url the course type, startTime the work order,
     * endTime the teacher, title and subject the student's avatar and name, selected whether it
     * still wants an evaluation.
     */
    private static TeacherInfo endedCourse(TeacherCourseSlot slot) {
        TeacherInfo info = new TeacherInfo();
        info.selected = !slot.isEvaluated();
        info.url = slot.getCourseType();
        info.startTime = slot.getWorkOrderId();
        info.endTime = CustomApplication.getTeacherId();
        info.title = slot.getStudentAvatar();
        info.subject = slot.getStudentName();
        return info;
    }

    /**
     * Offers the whole hours of the day no time starts at yet.
     */
    private void chooseTimeToAdd() {
        // Example: with slots starting at "09:00" and "14:00", the free hours are 08:00, 10:00 to
        // 13:00, and 15:00 to 21:00, twelve items in all.
        List<String> free = new ArrayList<>();
        for (int hour = FIRST_HOUR; hour <= LAST_HOUR; hour++) {
            // Pads single-digit hours, so 8 gives "08:00" and 10 gives "10:00"; a slot counts as
            // taken only when its start time equals this string exactly.
            String time = (hour < 10 ? "0" : "") + hour + ":00";
            boolean taken = false;
            for (TeacherCourseSlot slot : slots) {
                // With |= the scan goes on after a match, and the result is the same as stopping
                // there.
                taken |= StringU.equals(slot.getStartTime(), time);
            }
            if (!taken) {
                free.add(time);
            }
        }
        // When every hour is taken, a message is shown instead of an empty dialog.
        if (free.isEmpty()) {
            showMessage(getString(R.string.no_free_time));
            return;
        }
        // The listener captures items, so which always indexes the list that was shown.
        String[] items = free.toArray(new String[0]);
        new AlertDialog.Builder(this).setTitle(R.string.add_open_time).setItems(items, (dialog, which) -> {
            AddTimeRequest request = new AddTimeRequest();
            request.setTeacherId(CustomApplication.getTeacherId());
            request.setDate(clickDay);
            request.setStartTime(items[which]);
            // slots is not changed here; a new time appears only when it arrives through
            // showState.
            presenter.showAddRequest(request);
        }).show();
    }

    /**
     * Implemented by the subclass; it is used here only when no hour is free.
     */
    protected abstract void showMessage(String msg);

    /**
     * Opens the check before class of the lesson in the bundle.
     */
    public abstract void startCourseCheck(Bundle bundle);

    /**
     * Opens the download of the lessons in the bundle ("multi_courses").
     */
    public abstract void startDownload(Bundle bundle);

    /**
     * Shows short notes as toasts on the given context.
     */
    protected static class MessageHelper {
        public void show(Context context, String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One row a time: its hours, and the lesson and student or "open".
     */
    private class SlotAdapter extends RecyclerView.Adapter<SlotRow> {

        /**
         * Inflates against parent without attaching, because RecyclerView attaches rows itself.
         */
        @Override
        public SlotRow onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SlotRow(LayoutInflater.from(context).inflate(R.layout.item_teaching_course, parent, false));
        }

        @Override
        public void onBindViewHolder(SlotRow holder, int position) {
            // position indexes slots directly, so it is valid only while slots and the adapter's
            // last notify agree.
            TeacherCourseSlot slot = slots.get(position);
            holder.tvTime.setText(slot.getStartTime() + " - " + slot.getEndTime());
            // An open time has no lesson or student, so its state text is blanked; this also
            // clears text left over on a recycled row.
            if (StringU.equals(slot.getStatus(), TeacherCourseSlot.OPEN)) {
                holder.tvLesson.setText(R.string.open_time);
                holder.tvState.setText("");
            } else {
                holder.tvLesson.setText(slot.getLessonName() + "  " + slot.getStudentName());
                // Any status other than OPEN and FINISH, WAIT included, reads as still to teach.
                holder.tvState.setText(StringU.equals(slot.getStatus(), TeacherCourseSlot.FINISH)
                        ? R.string.course_finished : R.string.course_to_teach);
            }
            // Set again on each bind, so a recycled row's tap goes to the slot it now shows.
            holder.itemView.setOnClickListener(v -> onSlotClick(slot));
        }

        @Override
        public int getItemCount() {
            return slots.size();
        }
    }

    /**
     * Looks up its three views once per row, so binding only sets text.
     */
    static class SlotRow extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final TextView tvLesson;
        final TextView tvState;

        SlotRow(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_teaching_course_time);
            tvLesson = (TextView) itemView.findViewById(R.id.tv_teaching_course_lesson);
            tvState = (TextView) itemView.findViewById(R.id.tv_teaching_course_state);
        }
    }
}
