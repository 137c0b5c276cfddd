/*
 * Declares the data operations the Help Center model offers, settings lookup and article search;
 * each returns void and passes its result through its final parameter.
 */
package zendesk.support.guide;

import f.h.c.g_2;

import java.util.List;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

/**
* Model of the Help Center MVP
*/
public interface HelpCenterMvp$Model {
    void getSettings(g_2<HelpCenterSettings> callback);

    void search(List<Long> ids, List<Long> ids2, String query, String[] labels, g_2<List<SearchArticle>> callback);
}
