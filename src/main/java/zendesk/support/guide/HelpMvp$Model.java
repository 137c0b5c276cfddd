/*
 * Declares how the Help model loads articles, either across lists of category and section ids or
 * for a single section, both filtered by labels; results come through the final parameter, not
 * return values.
 */
package zendesk.support.guide;

import f.h.c.g_2;

import java.util.List;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

/**
* Model of the Help MVP
*/
public interface HelpMvp$Model {
    void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labels, g_2<List<HelpItem>> callback);

    void getArticlesForSection(SectionItem sectionItem, String[] labels, g_2<List<ArticleItem>> callback);
}
