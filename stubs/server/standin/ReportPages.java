/*
 * Part of the stand-in HTTP server (see HttpStandIn): the report pages that the app's WebViews load (the CRM
 * reports, the sales target and forecast, the custom report analysis, the life cycle report). Each is a plain HTML
 * page of its figures; where it names business, payments, customers or tasks it links them to the app's own screens
 * as the server's pages do: {host}/report/redirect/ckyxApp?componentName=...&... (the app's
 * crmreport/util/WebViewAttributeSettingUtil opens userOpportunityPayment, userOpportunityList, opportunityDetail,
 * accountDetail, visitPlanDetail and taskDetail with the link's parameters).
 */
package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.HttpStandIn.Raw;

final class ReportPages {

    private final StringBuilder body = new StringBuilder();

    /** A page with its title. */
    ReportPages(String title) {
        body.append("<h1>").append(esc(title)).append("</h1>\n");
    }

    /** A figure: its label and value. */
    ReportPages line(String label, Object value) {
        body.append("<p>").append(esc(label)).append("：").append(esc(String.valueOf(value))).append("</p>\n");
        return this;
    }

    ReportPages heading(String text) {
        body.append("<h2>").append(esc(text)).append("</h2>\n");
        return this;
    }

    /** A link to one of the app's screens (component) with its parameters (name, value, name, value...). */
    ReportPages link(String text, String component, String... params) {
        StringBuilder url = new StringBuilder("http://localhost:" + HttpStandIn.PORT + "/report/redirect/ckyxApp?componentName=" + component);
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        body.append("<p><a href=\"").append(esc(url.toString())).append("\">").append(esc(text)).append("</a></p>\n");
        return this;
    }

    Raw html() {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"></head><body>\n" + body + "</body></html>\n";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
