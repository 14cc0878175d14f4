/*
 * Stand-in of the routine service, used by the tests and the start command (README.md, "Stand-ins (stubs/)"):
 * https://routine.example/api/..., https://routine-api.example/api/... and https://schedule.example/api/... (one service
 * under three names): the classes, their subjects and the dated lessons with their videos. "Today" is the server's
 * current date. Also the lessons' video pages (www.youtube.com, www.facebook.com), from the same lessons.
 */
package schoolserver;

import static schoolserver.Store.list;
import static schoolserver.Store.s;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RoutineApi implements Api {

    @Override
    public void routes(Router r) {
        r.add(Router.ROUTINE, "/api/all_class/{key}", this::allClass);
        r.add(Router.ROUTINE, "/api/classIdToFetchSub/{class}/{key}", this::subjects);
        r.add(Router.ROUTINE, "/api/classIdAndTodayDateToFetchRoutine/{classes}/{key}",
                c -> lessons(c.get("classes"), Store.today().toString(), "0"));
        r.add(Router.ROUTINE, "/api/classIdAndAnyDateToFetchRoutine/{classes}/{date}/{key}",
                c -> lessons(c.get("classes"), c.get("date"), "0"));
        r.add(Router.ROUTINE, "/api/classIdAndSubIdToFetchRoutine/{classes}/{sub}/{key}",
                c -> lessons(c.get("classes"), null, c.get("sub")));
        r.add(Router.VIDEO, "/watch", this::video);
        r.add(Router.VIDEO, "/{page}/videos/{id}", this::video);
    }

    /** The page of a lesson's video (its link in the data): the lesson's class, subject, time, title and details. */
    private Reply video(Call c) {
        String url = "https://" + c.host + c.path + (c.has("v") ? "?v=" + c.get("v") : "");
        JSONObject routine = Store.get().routine();
        for (JSONObject l : list(routine, "lessons")) {
            if (!s(l, "video_link").equals(url)) continue;
            JSONObject cl = Store.byField(list(routine, "classes"), "class_id", s(l, "class_id"));
            JSONObject sj = Store.byField(list(routine, "subjects"), "sub_id", s(l, "sub_id"));
            return Reply.html("<html><body><h1>" + StudentApi.esc(s(l, "title")) + "</h1><p>" + StudentApi.esc(s(cl, "class_name") + ", "
                    + s(sj, "sub_name") + ", " + Store.lessonDateTime(l)) + "</p><p>" + StudentApi.esc(s(l, "details")) + "</p></body></html>");
        }
        return Reply.notFound("video " + url);
    }

    private Reply allClass(Call c) throws Exception {
        JSONArray result = new JSONArray();
        for (JSONObject cl : list(Store.get().routine(), "classes")) {
            result.put(new JSONObject().put("class_id", s(cl, "class_id")).put("class_name", s(cl, "class_name"))
                    .put("class_name_bn", s(cl, "class_name_bn")).put("class_status", s(cl, "class_status")).put("creator", s(cl, "creator")));
        }
        return Reply.json(new JSONObject().put("result", result));
    }

    private Reply subjects(Call c) throws Exception {
        JSONArray result = new JSONArray();
        for (JSONObject sub : list(Store.get().routine(), "subjects")) {
            if (!s(sub, "class_id").equals(c.get("class"))) continue;
            result.put(new JSONObject().put("sub_id", s(sub, "sub_id")).put("class_id", s(sub, "class_id"))
                    .put("sub_name", s(sub, "sub_name")).put("sub_name_bn", s(sub, "sub_name_bn"))
                    .put("sub_status", s(sub, "sub_status")).put("creator", s(sub, "creator")));
        }
        return Reply.json(new JSONObject().put("result", result));
    }

    /** Lessons of any of the classes ("3-7-12"), on the date (null: any) and of the subject ("0": any), in time order. */
    private Reply lessons(String classes, String date, String sub) throws Exception {
        JSONObject routine = Store.get().routine();
        List<String> classIds = Arrays.asList(classes.split("-"));
        List<JSONObject> lessons = list(routine, "lessons");
        lessons.sort(Comparator.comparing(Store::lessonDateTime));
        JSONArray result = new JSONArray();
        for (JSONObject l : lessons) {
            if (!classIds.contains(s(l, "class_id"))) continue;
            String dateTime = Store.lessonDateTime(l);
            if (date != null && !dateTime.startsWith(date + " ")) continue;
            if (!sub.equals("0") && !sub.equals(s(l, "sub_id"))) continue;
            JSONObject cl = Store.byField(list(routine, "classes"), "class_id", s(l, "class_id"));
            JSONObject sj = Store.byField(list(routine, "subjects"), "sub_id", s(l, "sub_id"));
            result.put(new JSONObject()
                    .put("attachment", s(l, "attachment"))
                    .put("class_id", s(l, "class_id"))
                    .put("class_name", s(cl, "class_name"))
                    .put("class_name_bn", s(cl, "class_name_bn"))
                    .put("date_time", dateTime)
                    .put("details", s(l, "details"))
                    .put("details_bn", s(l, "details_bn"))
                    .put("id", s(l, "id"))
                    .put("sub_id", s(l, "sub_id"))
                    .put("subject_name", s(sj, "sub_name"))
                    .put("subject_name_bn", s(sj, "sub_name_bn"))
                    .put("title", s(l, "title"))
                    .put("title_bn", s(l, "title_bn"))
                    .put("unite", s(l, "unite"))
                    .put("unite_bn", s(l, "unite_bn"))
                    .put("video_link", s(l, "video_link")));
        }
        return Reply.json(new JSONObject().put("result", result));
    }
}
