/*
 * Opens search from the drawer and checks that the grid filters its nine items by name as text is
 * typed. It checks that taps reach a listener set on SearchAdapter. It also checks that the back
 * icon returns home with the action bar shown again.
 */
package com.selmelor.mynonu;

import static com.selmelor.mynonu.AppHarness.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Activity.HomeActivity;
import com.selmelor.mynonu.Adapter.SearchAdapter;
import com.selmelor.mynonu.Fragment.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void typingFiltersTheItemsByNameAndBackReturnsHome() throws Exception {
        HomeActivity home = AppHarness.openFromDrawer(R.id.nav_search_ids);
        row(home, R.id.searchRecycler_uds, 1, 0);
        RecyclerView grid = home.findViewById(R.id.searchRecycler_uds);
        EditText search = home.findViewById(R.id.searchEt_ids);
        // The action bar is hidden while search is shown.
        assertFalse(home.getSupportActionBar().isShowing());
        assertEquals(9, grid.getAdapter().getItemCount());

        // Mixed case still matches three items, so matching ignores case.
        search.setText("gUaVa");
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Guava 2", AppHarness.text(row(grid, 3, 1), R.id.spNameTv_ids));
        int[] tapped = {-1};
        // A tap before any listener is set changes nothing. After onItemClicked, tapping the card
        // that shows Guava 2 reports position 1.
        row(grid, 3, 1).performClick();
        ((SearchAdapter) grid.getAdapter()).onItemClicked(position -> tapped[0] = position);
        row(grid, 3, 1).performClick();
        assertEquals(1, tapped[0]);
        search.setText("Kiwi");
        assertEquals(0, grid.getAdapter().getItemCount());
        // Clearing the text brings back all nine items.
        search.setText("");
        assertEquals(9, grid.getAdapter().getItemCount());

        home.findViewById(R.id.backIcon_ids).performClick();
        AppHarness.waitFor(() -> AppHarness.shown(home) instanceof HomeFragment);
        assertTrue(home.getSupportActionBar().isShowing());
    }
}
