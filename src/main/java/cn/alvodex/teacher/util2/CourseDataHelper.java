/*
 * Static helpers that turn course, book, student and sentence models into display strings, lists
 * and URLs. Cache checks use a datas.bf file, holding a JSON array of strings, under the directory
 * CacheKeyU derives from a key. Several methods read a JSON asset through ImageUrls and parse it
 * with GsonU on every call: the two type tables, the grade options and the special-character list.
 * The footnote helpers form a set. parseNumberedLines collects "[^key] text" definitions by index,
 * parseNumberIndexes finds inline references, and formatNumberedLines renders definitions as a
 * numbered list.
 */
package cn.alvodex.teacher.util2;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.BookInfo;
import cn.alvodex.teacher.model2.CourseData;
import cn.alvodex.teacher.model2.CourseInfo;
import cn.alvodex.teacher.model2.FilterItem;
import cn.alvodex.teacher.model2.PreferenceOption;
import cn.alvodex.teacher.model2.Sentence;
import cn.alvodex.teacher.model2.ScriptSegment;
import cn.alvodex.teacher.model2.StudentStudyInfo;
import cn.alvodex.teacher.model2.TeachingMaterial;
import cn.alvodex.teacher.model2.TypeConvert;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.MD5;
import cn.selvonia.commons.tools.StringU;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class CourseDataHelper {

    /**
     * True when datas.bf exists in the directory CacheKeyU derives from the key; readCachedData
     * reads the same path.
     */
    public static boolean isDataCached(final String cacheKey) {
        return FileUtil.isExist(CacheKeyU.getCacheKey(cacheKey) + File.separator + "datas.bf");
    }

    /**
     * Parses the content as a JSON array and copies each element as a string, in order. Empty
     * content gives an empty list, while malformed content throws JSONException.
     */
    public static List<String> readCachedData(final String cacheKey) throws JSONException {
        List<String> dataList = new ArrayList<>();
        String filePath = CacheKeyU.getCacheKey(cacheKey) + File.separator + "datas.bf";
        String cache = FileUtil.readFile(filePath);
        if (StringU.isNotEmpty(cache)) {
            JSONArray jArr = new JSONArray(cache);
            AppLog.log("缓存的data.bf" + jArr.length());
            for (int i = 0, l = jArr.length(); i < l; i++) {
                String value = jArr.getString(i);
                dataList.add(value);
            }
        } else {
            AppLog.log("缓存的data.bf空");
        }
        return dataList;
    }

    /**
     * The directory is named by the MD5 of the key and sits under AppPaths' root.
     */
    public static String getCachePath(String cacheKey) {
        return AppPaths.getRootPath() + FileUtil.getSavePath(MD5.GetMD5Code(cacheKey));
    }

    /**
     * Appends in five passes with a fixed order, 时间, 地区, 分级, 类别 then 题号, whatever the list order.
     * Each label and its full-width colon becomes a space, or a comma for 题号. Names "地区：A" and
     * "时间：B" give " B A". A name holding two keywords is appended once per matching pass.
     */
    public static String buildFilterText(List<FilterItem> allFilter) {
        String filterText = "";
        if (ListU.isEmpty(allFilter)) {
            return "";
        }
        for (FilterItem item : allFilter) {
            String itemName = item.getName();
            if (itemName.contains("时间")) {
                itemName = itemName.replace("时间：", " ");
                filterText += itemName;
            }
        }
        for (FilterItem item : allFilter) {
            String itemName = item.getName();
            if (itemName.contains("地区")) {
                itemName = itemName.replace("地区：", " ");
                filterText += itemName;
            }
        }

        for (FilterItem item : allFilter) {
            String itemName = item.getName();
            if (itemName.contains("分级")) {
                itemName = itemName.replace("分级：", " ");
                filterText += itemName;
            }
        }
        for (FilterItem item : allFilter) {
            String itemName = item.getName();
            if (itemName.contains("类别")) {
                itemName = itemName.replace("类别：", " ");
                filterText += itemName;
            }
        }
        for (FilterItem item : allFilter) {
            String itemName = item.getName();
            if (itemName.contains("题号")) {
                itemName = itemName.replace("题号：", ",");
                filterText += itemName;
            }
        }
        return filterText;
    }


    /**
     * 获取显示的text
     */
    public static String getDisplayText(CourseData data) {
        // Prefers new_text; when it is empty, text is returned instead, and it may itself be empty
        // or null.
        if (data == null) {
            return null;
        }
        String displayText = data.getNew_text();
        if (StringU.isEmpty(displayText)) {
            displayText = data.getText();
            if (StringU.isNotEmpty(displayText)) {
                return displayText;
            }
        }
        return displayText;
    }

    /**
     * 获取显示的tree
     */
    public static String getDisplayTree(CourseData data) {
        // Same precedence as getDisplayText, with new_tree before tree.
        if (data == null) {
            return null;
        }
        String displayTree = data.getNew_tree();
        if (StringU.isEmpty(displayTree)) {
            displayTree = data.getTree();
            if (StringU.isNotEmpty(displayTree)) {
                return displayTree;
            }
        }
        return displayTree;
    }

    /**
     * 获取学生实际名字
     */
    public static String getDisplayName(StudentStudyInfo info) {
        // Falls back from realname to nickname to username, each used only when the previous one
        // is empty; info must not be null.
        String displayName = info.getRealname();
        if (StringU.isEmpty(displayName)) {
            displayName = info.getNickname();
            if (StringU.isEmpty(displayName)) {
                displayName = info.getUsername();
            }
        }
        return displayName;
    }

    /**
     * 根据answer判断是那种类型的题
     */
    public static int getQuestionType(String answer) {
        //多选题
        if (answer.contains("*")) {
            return 1;
        }
        //简答题
        if (answer.contains("^")) {
            return 2;
        }
        //填空题
        int count = 0;
        // Only an answer made entirely of '>' counts here: the type is 3 plus their number, so
        // ">>" gives 5 and an empty answer gives 3. Any other character returns 0 at once. '*' is
        // tested before '^', so an answer with both is type 1.
        for (int i = 0; i < answer.length(); i++) {
            String value = String.valueOf(answer.charAt(i));
            if (StringU.equals(value, ">")) {
                count++;
            } else {
                return 0;
            }
        }
        count = count + 3;
        return count;
    }

    /**
     * 根据是否是问题列表里的json字符串
     */
    public static boolean isJsonString(String value) {
        // True only for non-empty text whose trimmed form starts with { or [; the content itself
        // is not parsed.
        if (StringU.isEmpty(value)) {
            return false;
        }
        return value.trim().startsWith("{") || value.trim().startsWith("[");
    }

    /**
     * 单词sentence转List
     */
    public static List<String> parseWordList(String text) {
        // Returns null for empty text. Otherwise each non-blank line from ActorUtil.splitLines
        // becomes one entry with every underscore removed; the line is not trimmed.
        if (StringU.isEmpty(text)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        //按换行分割
        String[] lines = ActorUtil.splitLines(text);
        for (String line : lines) {
            if (StringU.isEmpty(line.trim())) {
                continue;
            }
            list.add(StringU.replace(line, "_", ""));
        }
        return list;
    }

    /**
     * 句子(跟随学习)script_segments转List
     */
    public static List<String> parseScriptSegments(String json) {
        if (StringU.isEmpty(json)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        // The json must parse to a Sentence. With no script segments the whole script becomes the
        // single entry; otherwise there is one entry per segment, in order.
        Sentence sentence = GsonU.convert(json, Sentence.class);
        List<ScriptSegment> segments = sentence.getScript_segments();
        if (ListU.isEmpty(segments)) {
            list.add(sentence.getScript());
        } else {
            for (ScriptSegment segment : segments) {
                list.add(segment.getSegment());
            }
        }
        return list;
    }

    /**
     * 将html文本转为加样式文本
     */
    public static Spanned toSpannedHtml(String text) {
        Spanned spanned = Html.fromHtml(text);
        return spanned;
    }

    /**
     * 文本以//符号分割
     */
    public static String[] splitByDoubleSlash(String text) {
        // String.split drops trailing empty parts but keeps leading ones: "a//b//" gives [a, b]
        // and "//a" gives ["", a]. Text without "//" comes back as a one-element array.
        int index = StringU.indexOf(text, "//");
        if (index != -1) {
            String[] parts = text.split("//");
            return parts;
        }
        return new String[]{text};
    }

    /**
     * 获取课程的url
     */
    public static String getExerciseDataUrl(String url) {
        // Inserts the url segment unencoded between the server config's API base and an access
        // query parameter that carries the current access token.
        return CustomApplication.getInstance().getServerConfig().getApiUrl() + "/teacher/exercise/data/data/" + url + "?access=" + CustomApplication.getAccessToken();
    }

    /**
     * 将句子型list的note_text合并
     */
    public static String joinNoteTexts(List<Sentence> list) {
        // Returns null for an empty list and "" when no sentence has a note. Each non-empty
        // note_text is followed by a newline, the last one included.
        if (ListU.isEmpty(list)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        String noteText = null;
        for (int i = 0; i < list.size(); i++) {
            noteText = list.get(i).getNote_text();
            if (StringU.isNotEmpty(noteText)) {
                builder.append(noteText + "\n");
            }
        }
        return builder.toString();
    }

    /**
     * 解析笔记
     */
    public static SparseArray<String> parseNumberedLines(String source) {
        SparseArray<String> array = new SparseArray<>();
        if (StringU.isEmpty(source)) {
            return array;
        }

        String[] lines = source.split("\n");
        for (String line : lines) {
            // The line must start with "[^key]". The lazy \S*? takes nothing whenever the rest
            // still matches, so "[^2] see page" yields key "2" and value "see page", while "[^2]:
            // text" yields the value ": text".
            Pattern startP = Pattern.compile("(?m)^\\[\\^(.+?)\\]\\s*\\S*?\\s*(.*)$");

            Matcher m = startP.matcher(line);
            while (m.find()) {
                String key = m.group(1);
                String value = m.group(2);
                int index = ParseUtil.parseIndex(key);
                // The key text goes through ParseUtil.parseIndex; a repeated index replaces the
                // earlier value, and lines without the pattern are skipped.
                array.put(index, value);
            }
        }
        return array;
    }

    /**
     * 拿去句子中指定的笔记下标
     */
    public static List<Integer> parseNumberIndexes(String source) {
        List<Integer> list = new ArrayList<>();
        if (StringU.isEmpty(source)) {
            return list;
        }
        // The lookahead (?!^\[) rejects a "[^" at the start of a line, so definition lines are
        // skipped and only inline references are collected. They come in order of appearance with
        // duplicates kept: "see[^1] and[^3]" yields the parsed indexes of "1" and "3".
        Pattern endP = Pattern.compile("(?m)(?!^\\[)\\[\\^(.+?)\\]");
        Matcher ma = endP.matcher(source);
        while (ma.find()) {
            String key = ma.group(1);
            list.add(ParseUtil.parseIndex(key));
        }
        return list;
    }

    /**
     * 格式化列表
     */
    public static String formatNumberedLines(SparseArray<String> array) {
        StringBuilder builder = new StringBuilder();
        // SparseArray iterates by ascending key, and the printed number is the position plus one,
        // not the key: entries at keys 2 and 5 print as "1:<value>" and "2:<value>".
        for (int i = 0; i < array.size(); i++) {
            String value = array.valueAt(i);
            builder.append((i + 1) + ":" + value + "\n");
        }
        return builder.toString();
    }


    /**
     * 获取课程分类中文名称
     */
    public static <T> String getCourseTypeName(T object) {
        // For CourseInfo and TeachingMaterial the v2 type wins over the older field, but a
        // BookCatalog uses only course_type; any other object leaves the type null.
        if (object == null) {
            return "";
        }
        String type = null;
        if (object instanceof CourseInfo) {
            CourseInfo courseInfo = (CourseInfo) object;
            type = courseInfo.getTypeV2();
            if (StringU.isEmpty(type)) {
                type = courseInfo.getType();
            }
        } else if (object instanceof BookCatalog) {
            BookCatalog catalog = ((BookCatalog) object);
            type = catalog.getCourse_type();
        } else if (object instanceof TeachingMaterial) {
            TeachingMaterial material = ((TeachingMaterial) object);
            type = material.getCourse_type_v2();
            if (StringU.isEmpty(type)) {
                type = material.getCourse_type();
            }
        }
        // The first table entry whose type equals the extracted one supplies the display name;
        // with no match the raw type is returned.
        List<TypeConvert> typeConvertList = loadTypeConvert();
        if (ListU.notEmpty(typeConvertList)) {
            TypeConvert convert = null;
            for (int i = 0; i < typeConvertList.size(); i++) {
                convert = typeConvertList.get(i);
                if (StringU.equals(type, convert.gettype())) {
                    return convert.getdisplay();
                }
            }
        }
        return type;
    }

    /**
     * Same type_convert.json lookup as getCourseTypeName, for a type string already in hand.
     */
    public static String getTypeDisplayName(String type) {
        List<TypeConvert> typeConvertList = loadTypeConvert();
        if (ListU.notEmpty(typeConvertList)) {
            TypeConvert convert = null;
            for (int i = 0; i < typeConvertList.size(); i++) {
                convert = typeConvertList.get(i);
                if (StringU.equals(type, convert.gettype())) {
                    return convert.getdisplay();
                }
            }
        }
        return type;
    }

    private static List<TypeConvert> loadTypeConvert() {
        String json = ImageUrls.readAsset("course/type_convert.json");
        Type type = new TypeToken<List<TypeConvert>>() {
        }.getType();
        return (List<TypeConvert>) GsonU.convert(json, type);
    }

    public static int countDistinct(ArrayList<String> list) {
        if (ListU.isEmpty(list)) {
            return 0;
        }
        // Counts distinct values with a nested scan over the values kept so far, using
        // StringU.equals; ["a","b","a"] gives 2.
        ArrayList<String> distinctList = new ArrayList<>();
        for (String value : list) {
            boolean isExist = false;
            for (String valuea : distinctList) {
                if (StringU.equals(valuea, value)) {
                    isExist = true;
                }
            }
            if (!isExist) {
                distinctList.add(value);
            }
        }
        return distinctList.size();
    }

    public static String getTypeLabel(String courseType, boolean isShowTeachingMaterial) {
        String typeLabel = "";
        if (StringU.isEmpty(courseType)) {
            return typeLabel;
        }
        // Only the input is upper-cased, so only table types stored in upper case can match an
        // entry of type_convert_v2.json.
        String type = courseType.toUpperCase();
        List<TypeConvert> typeConvertList = loadTypeConvertV2();
        if (ListU.notEmpty(typeConvertList)) {
            TypeConvert convert = null;
            for (int i = 0; i < typeConvertList.size(); i++) {
                convert = typeConvertList.get(i);
                if (StringU.equals(type, convert.gettype())) {
                    String chinese = convert.getChinese();
                    String display = convert.getdisplay();
                    // With isShowTeachingMaterial the label is "catalog chinese" when the entry
                    // has a catalog, else chinese or, if that is empty, display. Without it the
                    // label is "类型 " plus chinese or display. Only the first matching entry is
                    // used.
                    if (isShowTeachingMaterial) {
                        if (StringU.isNotEmpty(convert.getCatalog())) {
                            typeLabel = convert.getCatalog() + " " + chinese;
                        } else {
                            typeLabel = StringU.isEmpty(chinese) ? display : chinese;
                        }
                    } else {
                        typeLabel = "类型 " + (StringU.isEmpty(chinese) ? display : chinese);
                    }
                    break;
                }
            }
        }
        // An unmatched type gives "类型 TYPE" in plain mode but "" when isShowTeachingMaterial is
        // set; empty input returns "" in both.
        if (!isShowTeachingMaterial && StringU.isEmpty(typeLabel)) {
            typeLabel = "类型 " + type;
        }
        return typeLabel;
    }

    private static List<TypeConvert> loadTypeConvertV2() {
        String json = ImageUrls.readAsset("course/type_convert_v2.json");
        Type type = new TypeToken<List<TypeConvert>>() {
        }.getType();
        return (List<TypeConvert>) GsonU.convert(json, type);
    }

    public static String getCoverUrl(BookInfo bookInfo) {
        // Cover precedence is cover_v2, then cover_v1, then cover.
        String cover = bookInfo.getCover_v2();
        if (StringU.isEmpty(cover)) {
            cover = bookInfo.getCover_v1();
        }
        if (StringU.isEmpty(cover)) {
            cover = bookInfo.getCover();
        }
        return cover;
    }

    /**
     * 获取课程的url
     */
    public static String getDataUrl(String url) {
        // Built like getExerciseDataUrl, but under the /data/ path.
        return CustomApplication.getInstance().getServerConfig().getApiUrl() + "/data/" + url + "?access=" + CustomApplication.getAccessToken();
    }

    public static boolean isSelectableGrade(String grade) {
        // These four grade labels are rejected; every other value, unknown ones included, is
        // accepted.
        if (StringU.equals(grade, "学前") || StringU.equals(grade, "高三") || StringU.equals(grade, "托福") || StringU.equals(grade, "不选年级")) {
            return false;
        }
        return true;
    }

    public static List<PreferenceOption> getFitGrades() {
        // Keeps the asset's order; an empty list from the asset gives an empty result.
        List<PreferenceOption> allGrades = ImageUrls.readAssetList("staticres/preference/fit_grade_teacher.json");
        List<PreferenceOption> fitGrades = new ArrayList<>();
        if (ListUtils.isEmpty(allGrades)) {
            return fitGrades;
        }
        for (PreferenceOption preferenceOption : allGrades) {
            if (isSelectableGrade(preferenceOption.getText())) {
                fitGrades.add(preferenceOption);
            }
        }
        return fitGrades;
    }

    /**
     * 过滤文本中的特殊字符去除
     */
    public static String removeSpecialCharacters(String source){
        // Only the first listed string found in the source is removed, every occurrence of it, and
        // the method then returns: with ["#","*"], "a#b*" becomes "ab*". An empty asset or null
        // list leaves the source unchanged.
        String json = ImageUrls.readAsset("course/bookcatalog/special_character.json");
        if(StringU.isNotEmpty(json)){
            Type t = new TypeToken<String[]>(){}.getType();
            String[] list = (String[]) GsonU.convert(json,t);
            if(StringU.isEmpty(source) || list==null){
                return source;
            }
            for(String letter : list){
                if(StringU.contains(source,letter)){
                    return source.replace(letter,"");
                }
            }
        }
        return source;
    }

    /**
     * 获取课程分类
     */
    public static <T> String getCourseType(T object) {
        // Returns "" for null and null for an unsupported object. Unlike getCourseTypeName, it
        // prefers course_type_v2 for a BookCatalog and does no table lookup.
        if (object == null) {
            return "";
        }
        String type = null;
        if (object instanceof CourseInfo) {
            CourseInfo info = (CourseInfo) object;
            type = info.getTypeV2();
            if (StringU.isEmpty(type)) {
                type = info.getType();
            }
        } else if (object instanceof BookCatalog) {
            BookCatalog catalog = ((BookCatalog) object);
            type = catalog.getCourse_type_v2();
            if (StringU.isEmpty(type)) {
                type = catalog.getCourse_type();
            }
        } else if (object instanceof TeachingMaterial) {
            TeachingMaterial material = ((TeachingMaterial) object);
            type = material.getCourse_type_v2();
            if (StringU.isEmpty(type)) {
                type = material.getCourse_type();
            }
        }
        return type;
    }
}
