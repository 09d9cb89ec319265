/*
 * A vertical ScrollPane whose content is a one-column table of pages, one page per row. setHeight
 * makes every row as tall as the pane, and spacing applies to all cells. nextPage and prevPage
 * find the page around the current scroll by comparing it with each page's midpoint, then jump to
 * the neighbouring page's Y. toScrollY holds a pending target only during a jump and is reset to 0
 * right after.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

public class VerticalScrollablePane extends ScrollPane {

    private Table content;

    /**
     * Zero means no jump is pending; nextPage relies on this.
     */
    private float toScrollY;
    private boolean wasPanDragFling = false;
    /**
     * Updated by scrollToPage to the index it selects.
     */
    private int currentPage=0;
    private ScrollListener scrollListener;
    public VerticalScrollablePane(ScrollListener scrollListener) {
        super(null);
        setup();
        this.scrollListener = scrollListener;
    }

    public VerticalScrollablePane() {
        super(null);
        setup();
    }

    private void setup() {

        content = new Table();
        content.defaults().space(0);

        // The pane scrolls this table, and pages are added to it as rows.
        super.setWidget(content);
    }

    public void addPage(Actor pActor) {
        content.add(pActor);
        content.row();
    }

    public SnapshotArray<Actor> getPages(){
        return content.getChildren();
    }

    /**
     * Only the pages are removed; the content table stays as the widget.
     */
    @Override
    public void clear() {
        content.clearChildren();
    }

    @Override
    public void act(float pDelta) {
        super.act(pDelta);
    }

    /**
     * Each existing page cell gets the pane's height so one page fills the view. Pages added after
     * this call do not get that height from here.
     */
    @Override
    public void setHeight(float pHeight) {
        super.setHeight(pHeight);
        if (content != null) {
            for (Cell cell : content.getCells()) {
                cell.height(pHeight);
            }
            content.invalidate();
        }
    }

    /**
     * Set the space between the pages.
     */
    public void setPageSpacing(float pPageSpace) {
        // The default spacing applies to later pages, and the loop updates cells that already
        // exist.
        if (content != null) {
            content.defaults().space(pPageSpace);
            for (Cell cell : content.getCells()) {
                cell.space(pPageSpace);
            }
            content.invalidate();
        }
    }

    /**
     * Scroll to the next page
     */
    public void nextPage() {
        // Only acts when no target is pending.
        if (this.toScrollY == 0) {
            scrollToNextPage();
        }
    }

    /**
     * Scroll to the previous page
     */
    public void prevPage() {
        this.scrollToPrevPage();
    }

    /**
     * Scrolls to the current page that is currently being shown
     */
    private void scrollToPage() {
        // Stops at the first page whose midpoint lies beyond the target position. It reports that
        // index to the listener, then centres the page in the pane. For example, with pane height
        // 400, page height 300 and pageY 600, scrollY becomes 600 - 50 = 550, clamped to the range
        // 0 to maxY.
        float scrollPaneHeight = getHeight();
        float toY = this.toScrollY != 0 ? this.toScrollY : this.getScrollY();
        float maxY = this.getMaxY();
        int pageIndex = 0;
        float pageY = 0;
        float pageHeight = 0;
        Array<Actor> children = content.getChildren();
        if (children.size > 0) {
            for (Actor child : children) {
                pageY = child.getY();
                pageHeight = child.getHeight();
                if (toY < pageY + (pageHeight * 0.5)) {
                    break;
                }
                pageIndex++;
            }
            scrollListener.onScrollStop(pageIndex);
            currentPage=pageIndex;
            //Find the scrolly position that it need to be at to fully show the page
            float scrollY = MathUtils.clamp(pageY - (scrollPaneHeight - pageHeight) / 2, 0, maxY);
            setScrollY(scrollY);
        }
    }

    /**
     * The current page is the first one whose midpoint is past the scroll position; the jump goes
     * to the page after it.
     */
    private void scrollToNextPage() {
        int pageIndex = 0;
        Array<Actor> children = content.getChildren();

        for (Actor child : children) {
            float y = child.getY();
            float height = child.getHeight();
            if (this.getScrollY() < y + (height * 0.5)) {
                break;
            }
            pageIndex++;
        }
        // Does nothing on the last page.
        if (pageIndex+1 < children.size) {
            this.toScrollY = children.get(pageIndex+1).getY();
            this.wasPanDragFling = true;
            this.setScrollY(this.toScrollY);
            // Reset at once so the next nextPage call is not blocked.
            this.toScrollY = 0;
        }
    }

    private void scrollToPrevPage() {
        Array<Actor> children = content.getChildren();
        // Starting past the end means that, if no page matches, the two decrements end at -1 and
        // nothing scrolls.
        int pageIndex = children.size;
        for (int i = children.size - 1; i >= 0; i--) {
            float y = children.get(i).getY();
            float height = children.get(i).getHeight();
            // Scanning backwards, the loop stops at the first page whose midpoint is at or
            // before the scroll; that page is the previous one.
            if (this.getScrollY() >= y + (height * 0.5)) {
                break;
            }
            pageIndex--;
        }
        // With three pages and a break at i = 1, pageIndex is 2 at the break and 1 here, so it
        // targets the page the loop stopped at.
        pageIndex--;
        if (pageIndex >= 0) {
            this.toScrollY = children.get(pageIndex).getY();
            this.setScrollY(this.toScrollY);
            this.toScrollY = 0;
        }
    }

    @Override
    public void setScrollY(float pixels) {
        // Logs on every scroll change.
        Gdx.app.log(getClass().getName(), "scroll " );
        super.setScrollY(pixels);
    }

    public interface ScrollListener {
        void onScrollStop(int position);
    }

}
