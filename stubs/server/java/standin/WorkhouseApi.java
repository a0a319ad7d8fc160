// Stand-in for the app's backend: the workhouse platform's dashboard chart; its staff, departments and devices use the shared routes in PropertyApi.
package standin;

/** Recognitions come from the seed ("recognitions" of the platform's group, each with a "date"). */
public final class WorkhouseApi {
    private WorkhouseApi() {
    }

    public static void register(Routes r, Store s) {
        r.add("GET", "/facex/api/v1/facerec/count/", q -> Req.ok("data",
                PropertyApi.perDay(s.list(PropertyApi.group(q), "recognitions"), q.num("days", 7))), "warehouse");
    }
}
