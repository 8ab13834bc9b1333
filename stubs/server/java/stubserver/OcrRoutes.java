/*
 * Stand-in for the app's OCR paper homework services (part of the server stand-in): the teacher's
 * classes, the papers of a class, completion and rates, one student's marked paper, the objective
 * questions and scores, and the images of the students' recognized answers. Data from
 * /ocr-seed.json (stubs/server/data); answers are marked as the seed says, the figures are counted
 * from them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The OCR endpoints. Every endpoint but the images needs a logged-in teacher, and a class
 * ("group_id") must be one of that teacher's. Image paths in the answers are "ocr/images/<file>"
 * on the server's own address; each file named in the seed is a small one-colour PNG made on
 * request.
 */
public final class OcrRoutes {

    static final String IMAGE_PATH = "ocr/images/";

    static final class ClassEntry {
        String teacher;
        long id;
        String name;
    }

    static final class Student {
        long group;
        String userId;
        String realName;
        String username;
        String avatars;
    }

    static final class Question {
        int number;
        boolean objective;
        String type;
        String content;
        List<String> options = new ArrayList<>();
        List<String> answers = new ArrayList<>();
    }

    static final class Part {
        String title;
        String chinese_title;
        List<Question> questions = new ArrayList<>();
    }

    static final class Paper {
        String paperId;
        String paperName;
        List<Long> groups = new ArrayList<>();
        String compositionTitle;
        List<Part> parts = new ArrayList<>();
    }

    static final class Answer {
        String content;
        Boolean correct;
        List<String> images = new ArrayList<>();
    }

    static final class Sheet {
        String paperId;
        String userId;
        Map<String, Answer> answers = new LinkedHashMap<>();
        List<JsonObject> advices = new ArrayList<>();
    }

    static final class Seed {
        List<ClassEntry> classes = new ArrayList<>();
        List<Student> students = new ArrayList<>();
        List<Paper> papers = new ArrayList<>();
        List<Sheet> answers = new ArrayList<>();
    }

    private final Seed seed;
    private final Set<String> images = new LinkedHashSet<>();

    private OcrRoutes(Seed seed) {
        this.seed = seed;
        for (Sheet sheet : seed.answers) {
            for (Answer answer : sheet.answers.values()) {
                if (answer.images != null) {
                    images.addAll(answer.images);
                }
            }
        }
    }

    /** Adds the OCR endpoints to the server. */
    public static void register(StubServer server) {
        OcrRoutes routes = new OcrRoutes(readSeed());
        server.route("GET", "teacher/group/list", routes::classes);
        server.route("GET", "paper/teacher/paper_list", routes::paperList);
        server.route("GET", "paper/teacher/group/summary", routes::groupSummary);
        server.route("GET", "paper/teacher/group/rate", routes::groupRate);
        server.route("GET", "paper/teacher/student/detail", routes::studentDetail);
        server.route("GET", "paper/teacher/group/objective/score/summary", routes::objectiveScores);
        server.route("GET", "paper/teacher/question_objective/query", routes::objectiveQuestions);
        server.route("GET", IMAGE_PATH + "{file}", routes::image);
    }

    private static Seed readSeed() {
        InputStream in = OcrRoutes.class.getResourceAsStream("/ocr-seed.json");
        if (in == null) {
            throw new IllegalStateException("/ocr-seed.json is not on the class path (it is in stubs/server/data)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(reader, Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /ocr-seed.json", e);
        }
    }

    // ---- endpoints

    /** The teacher's classes, in the ApiResponse envelope. */
    private StubReply classes(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        JsonArray list = new JsonArray();
        for (ClassEntry entry : seed.classes) {
            if (entry.teacher.equals(request.teacher.user_id)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", entry.id);
                item.addProperty("name", entry.name);
                list.add(item);
            }
        }
        return StubReply.data(list);
    }

    /** The papers given to a class: {"papers":[{paperId, paperName, paperHasObject, paperHasSubjective}]}. */
    private StubReply paperList(StubRequest request) {
        StubReply refused = checkGroup(request);
        if (refused != null) {
            return refused;
        }
        long group = Long.parseLong(request.query("group_id"));
        JsonArray papers = new JsonArray();
        for (Paper paper : seed.papers) {
            if (paper.groups.contains(group)) {
                JsonObject item = new JsonObject();
                item.addProperty("paperId", paper.paperId);
                item.addProperty("paperName", paper.paperName);
                item.addProperty("paperHasObject", has(paper, true));
                item.addProperty("paperHasSubjective", has(paper, false));
                papers.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("papers", papers);
        return StubReply.ok(result);
    }

    /** How many students of the class finished each side of the paper, and the rates. */
    private StubReply groupSummary(StubRequest request) {
        StubReply refused = checkGroupPaper(request);
        if (refused != null) {
            return refused;
        }
        long group = Long.parseLong(request.query("group_id"));
        Paper paper = paper(request.query("paper_id"));
        List<Student> students = students(group);
        int objective = 0;
        int subjective = 0;
        int all = 0;
        for (Student student : students) {
            Sheet sheet = sheet(paper.paperId, student.userId);
            boolean objectiveDone = finished(paper, sheet, true);
            boolean subjectiveDone = finished(paper, sheet, false);
            objective += objectiveDone ? 1 : 0;
            subjective += subjectiveDone ? 1 : 0;
            all += (objectiveDone || !has(paper, true)) && (subjectiveDone || !has(paper, false)) ? 1 : 0;
        }
        int total = students.size();
        JsonObject result = new JsonObject();
        result.addProperty("amountFinishedAll", String.valueOf(all));
        result.addProperty("amountFinishedObjective", String.valueOf(objective));
        result.addProperty("amountUnfinishedObjective", String.valueOf(total - objective));
        result.addProperty("finishedObjectiveRate", total == 0 ? 0 : (double) objective / total);
        result.addProperty("amountFinishedSubjective", String.valueOf(subjective));
        result.addProperty("amountUnfinishedSubjective", String.valueOf(total - subjective));
        result.addProperty("finishedSubjectiveRate", total == 0 ? 0 : (double) subjective / total);
        return StubReply.ok(result);
    }

    /** Each student of the class with the share of subjective questions marked right. */
    private StubReply groupRate(StubRequest request) {
        StubReply refused = checkGroupPaper(request);
        if (refused != null) {
            return refused;
        }
        long group = Long.parseLong(request.query("group_id"));
        Paper paper = paper(request.query("paper_id"));
        JsonArray users = new JsonArray();
        int finished = 0;
        for (Student student : students(group)) {
            Sheet sheet = sheet(paper.paperId, student.userId);
            boolean done = finished(paper, sheet, false);
            int questions = 0;
            int right = 0;
            for (Question question : questions(paper)) {
                if (!question.objective) {
                    questions++;
                    right += done && correct(question, sheet) ? 1 : 0;
                }
            }
            finished += done ? 1 : 0;
            JsonObject user = new JsonObject();
            user.addProperty("userId", student.userId);
            user.addProperty("realName", student.realName);
            user.addProperty("username", student.username);
            user.addProperty("avatars", student.avatars);
            user.addProperty("subjective_finished", done);
            user.addProperty("subjective_rate_correct", done && questions > 0 ? (double) right / questions : 0);
            users.add(user);
        }
        JsonObject result = new JsonObject();
        result.addProperty("amountFinishedSubjective", finished);
        result.add("paperUsers", users);
        return StubReply.ok(result);
    }

    /**
     * One student's marked paper: every question with its mark, the wrong ones by part with the
     * recognized answer and its images, and the advice on the composition.
     */
    private StubReply studentDetail(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        Paper paper = paper(request.query("paper_id"));
        Student student = student(request.query("student_id"));
        if (paper == null || student == null) {
            return StubReply.error(404, "试卷或学生不存在");
        }
        if (!teachesGroup(request, student.group) || !paper.groups.contains(student.group)) {
            return StubReply.error(403, "无权查看该学生的作业");
        }
        Sheet sheet = sheet(paper.paperId, student.userId);
        if (sheet == null) {
            return StubReply.error(404, "该学生还没有提交本试卷");
        }
        JsonArray questions = new JsonArray();
        JsonArray parts = new JsonArray();
        int all = 0;
        int right = 0;
        for (Part part : paper.parts) {
            JsonArray wrong = new JsonArray();
            for (Question question : part.questions) {
                Answer answer = sheet.answers.get(String.valueOf(question.number));
                if (answer == null) {
                    continue;
                }
                boolean isRight = correct(question, sheet);
                all++;
                right += isRight ? 1 : 0;
                JsonObject mark = new JsonObject();
                mark.addProperty("number", question.number);
                mark.addProperty("correct", isRight);
                questions.add(mark);
                if (!isRight) {
                    wrong.add(partQuestion(question, answer));
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("title", part.title);
            item.addProperty("chinese_title", part.chinese_title);
            item.add("questionList", wrong);
            parts.add(item);
        }
        JsonArray advices = new JsonArray();
        for (JsonObject advice : sheet.advices) {
            advices.add(advice);
        }
        JsonObject result = new JsonObject();
        result.addProperty("compositionTitle", paper.compositionTitle);
        result.add("compositionAdviceList", advices);
        result.add("questions", questions);
        result.addProperty("summaryQuestionAmountAll", String.valueOf(all));
        result.addProperty("summaryQuestionAmountCorrect", String.valueOf(right));
        result.addProperty("summaryQuestionAmountWrong", String.valueOf(all - right));
        result.addProperty("summaryQuestionRateCorrect", all == 0 ? 0 : (double) right / all);
        result.addProperty("summaryCompositionAdviceAmount", String.valueOf(advices.size()));
        result.add("partList", parts);
        return StubReply.ok(result);
    }

    /**
     * The class's objective scores as a report with the class as its one tab (the form the app reads
     * every student report in): each student's score, 0 to 100, or -1 for one who did not answer the
     * objective part.
     */
    private StubReply objectiveScores(StubRequest request) {
        StubReply refused = checkGroupPaper(request);
        if (refused != null) {
            return refused;
        }
        long group = Long.parseLong(request.query("group_id"));
        Paper paper = paper(request.query("paper_id"));
        JsonArray scores = new JsonArray();
        for (Student student : students(group)) {
            Sheet sheet = sheet(paper.paperId, student.userId);
            int questions = 0;
            int right = 0;
            for (Question question : questions(paper)) {
                if (question.objective) {
                    questions++;
                    right += correct(question, sheet) ? 1 : 0;
                }
            }
            JsonObject score = new JsonObject();
            score.addProperty("user_id", Long.parseLong(student.userId));
            score.addProperty("user_name", name(student));
            score.addProperty("score", !finished(paper, sheet, true) ? -1 : questions == 0 ? 0 : Math.round(100f * right / questions));
            scores.add(score);
        }
        JsonObject tab = new JsonObject();
        tab.addProperty("name", group(group).name);
        tab.add("scores", scores);
        JsonArray items = new JsonArray();
        items.add(tab);
        JsonObject result = new JsonObject();
        result.addProperty("group_id", group);
        result.addProperty("group_name", group(group).name);
        result.addProperty("paper_id", paper.paperId);
        result.add("items", items);
        return StubReply.ok(result);
    }

    /**
     * {"objective":[...]}: the paper's objective questions, each with its type, text, options and
     * answer, and the share of the class's answers that were right.
     */
    private StubReply objectiveQuestions(StubRequest request) {
        StubReply refused = checkGroupPaper(request);
        if (refused != null) {
            return refused;
        }
        long group = Long.parseLong(request.query("group_id"));
        Paper paper = paper(request.query("paper_id"));
        JsonArray objective = new JsonArray();
        for (Question question : questions(paper)) {
            if (!question.objective) {
                continue;
            }
            int answered = 0;
            int right = 0;
            for (Student student : students(group)) {
                Sheet sheet = sheet(paper.paperId, student.userId);
                if (sheet != null && sheet.answers.containsKey(String.valueOf(question.number))) {
                    answered++;
                    right += correct(question, sheet) ? 1 : 0;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("type", question.type);
            item.addProperty("number", question.number);
            item.addProperty("question", question.content);
            item.add("options", StubServer.GSON.toJsonTree(question.options));
            item.addProperty("answer", question.answers.isEmpty() ? "" : question.answers.get(0));
            item.addProperty("rate_correct", answered == 0 ? 0 : (double) right / answered);
            objective.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("objective", objective);
        return StubReply.ok(result);
    }

    /** A PNG of one colour for each answer image named in the seed. */
    private StubReply image(StubRequest request) {
        String file = request.pathParam("file");
        if (!images.contains(file)) {
            return StubReply.error(404, "图片不存在: " + file);
        }
        return StubReply.ok(png(240, 60, 0x400000 + (file.hashCode() & 0x7f7f7f)));
    }

    // ---- data

    private StubReply checkGroup(StubRequest request) {
        if (request.teacher == null) {
            return StubReply.unauthorized();
        }
        String groupId = request.query("group_id");
        if (groupId == null || !groupId.matches("\\d+") || group(Long.parseLong(groupId)) == null) {
            return StubReply.error(404, "班级不存在");
        }
        if (!teachesGroup(request, Long.parseLong(groupId))) {
            return StubReply.error(403, "无权查看该班级");
        }
        return null;
    }

    private StubReply checkGroupPaper(StubRequest request) {
        StubReply refused = checkGroup(request);
        if (refused != null) {
            return refused;
        }
        Paper paper = paper(request.query("paper_id"));
        if (paper == null || !paper.groups.contains(Long.parseLong(request.query("group_id")))) {
            return StubReply.error(404, "试卷不存在");
        }
        return null;
    }

    private boolean teachesGroup(StubRequest request, long group) {
        ClassEntry entry = group(group);
        return entry != null && entry.teacher.equals(request.teacher.user_id);
    }

    private ClassEntry group(long id) {
        for (ClassEntry entry : seed.classes) {
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }

    private Paper paper(String paperId) {
        for (Paper paper : seed.papers) {
            if (paper.paperId.equals(paperId)) {
                return paper;
            }
        }
        return null;
    }

    private Student student(String userId) {
        for (Student student : seed.students) {
            if (student.userId.equals(userId)) {
                return student;
            }
        }
        return null;
    }

    private List<Student> students(long group) {
        List<Student> list = new ArrayList<>();
        for (Student student : seed.students) {
            if (student.group == group) {
                list.add(student);
            }
        }
        return list;
    }

    private Sheet sheet(String paperId, String userId) {
        for (Sheet sheet : seed.answers) {
            if (sheet.paperId.equals(paperId) && sheet.userId.equals(userId)) {
                return sheet;
            }
        }
        return null;
    }

    private static List<Question> questions(Paper paper) {
        List<Question> list = new ArrayList<>();
        for (Part part : paper.parts) {
            list.addAll(part.questions);
        }
        return list;
    }

    private static boolean has(Paper paper, boolean objective) {
        for (Question question : questions(paper)) {
            if (question.objective == objective) {
                return true;
            }
        }
        return false;
    }

    /** Whether the sheet answers any question of that side of the paper. */
    private static boolean finished(Paper paper, Sheet sheet, boolean objective) {
        if (sheet == null) {
            return false;
        }
        for (Question question : questions(paper)) {
            if (question.objective == objective && sheet.answers.containsKey(String.valueOf(question.number))) {
                return true;
            }
        }
        return false;
    }

    /** An objective answer is right when it is one of the answers; a subjective one as marked. */
    private static boolean correct(Question question, Sheet sheet) {
        Answer answer = sheet == null ? null : sheet.answers.get(String.valueOf(question.number));
        if (answer == null) {
            return false;
        }
        if (question.objective) {
            return answer.content != null && question.answers.contains(answer.content.trim());
        }
        return Boolean.TRUE.equals(answer.correct);
    }

    private static JsonObject partQuestion(Question question, Answer answer) {
        JsonObject item = new JsonObject();
        item.addProperty("questionId", String.valueOf(question.number));
        item.addProperty("questionContent", question.number + ". " + question.content);
        item.addProperty("questionType", question.objective ? question.type : "subjective");
        item.addProperty("answerType", answer.images != null && !answer.images.isEmpty() ? "image" : "text");
        item.addProperty("answerIsCorrect", "false");
        item.addProperty("answerRecognizedContent", answer.content);
        JsonArray images = new JsonArray();
        if (answer.images != null) {
            for (String image : answer.images) {
                images.add(IMAGE_PATH + image);
            }
        }
        item.add("answerRecognizedImage", images);
        item.add("answersRecommendContent", StubServer.GSON.toJsonTree(question.answers));
        item.addProperty("supervisorHasDelete", false);
        return item;
    }

    private static String name(Student student) {
        return student.realName != null && !student.realName.isEmpty() ? student.realName : student.username;
    }

    /** A width x height PNG filled with one RGB colour. */
    static byte[] png(int width, int height, int rgb) {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(row, 0, row.length);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
