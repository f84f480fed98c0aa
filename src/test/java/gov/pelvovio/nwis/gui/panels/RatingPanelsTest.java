/*
 * Tests the rating pickers and the shift date panel against database rows for data descriptor
 * 7400, made through the site and rat helpers of RatingTest. Each rating list starts with a "None"
 * entry, for which no rating is returned, followed by the descriptor's ratings. In the single
 * picker, choosing an entry fires "SetRating" to its listeners.
 */
package gov.pelvovio.nwis.gui.panels;

import static gov.pelvovio.nwis.business.rating.RatingTest.rat;
import static gov.pelvovio.nwis.business.rating.RatingTest.site;
import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.business.rating.Rating;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.gui.misc.Controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/** Rating and shift pickers, headless, on rows 7400-7499. */
class RatingPanelsTest
{
	/**
	 * Ratings made here use ids just above this descriptor id, 7401 and 7402.
	 */
	static final int DD = 7400;

	static List<Object> items(JComboBox<?> box)
	{
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < box.getItemCount(); i++)
			items.add(box.getItemAt(i));
		return items;
	}

	@Test
	void ratingPanelsListAndPickRatings() throws Exception
	{
		DataDescriptorVO dd = site(DD);
		rat(7401, DD, "STGQ", "1", " ", "W", 1, 0, 2, 10);
		rat(7402, DD, "STGQ", "2", " ", "W", 1, 0, 3, 10);
		Parameter gh = new Parameter("00065"), q = new Parameter("00060");
		RatingSelectionPanel one = new RatingSelectionPanel();
		List<String> fired = new ArrayList<>();
		one.addActionListener(e -> fired.add(e.getActionCommand()));
		one.resetRatingList(dd, gh, q, "STGQ");
		// The rating with number 2 is listed before number 1.
		assertEquals(List.of("None", "STGQ 2   Working", "STGQ 1   Working"), items(one.ratingList));
		one.ratingList.setSelectedIndex(2);
		assertEquals(List.of("SetRating"), fired);
		assertEquals(7401, one.getRating().getRatId());
		one.setToNone();
		assertNull(one.getRating());
		// setToNone fires a second event and leaves no rating picked.
		assertEquals(2, fired.size());
		// A rating can be picked by type, number and suffix without touching the list index.
		one.setRating("STGQ", "2", " ");
		assertEquals(7402, one.getRating().getRatId());

		MultipleRatingSelectionPanel many = new MultipleRatingSelectionPanel();
		many.resetRatingList(dd, gh, q, " ");
		many.ratingList.setSelectedIndices(new int[] { 0, 1, 2 });
		List<Rating> picked = many.getSelectedRatings();
		// The "None" entry gives null in the list of picked ratings, at the same position.
		assertNull(picked.get(0));
		assertEquals(List.of(7402, 7401), List.of(picked.get(1).getRatId(), picked.get(2).getRatId()));

		RatingDisplayPanel shown = new RatingDisplayPanel();
		shown.setRatingName(picked.get(1).getDisplayLabel());
		assertEquals("STGQ 2   Working", shown.ratingName.getText());

		List<String> commands = new ArrayList<>();
		ShiftSelectionPanel dates = new ShiftSelectionPanel(new Controller()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				commands.add(e.getActionCommand());
			}
		});
		dates.dateSelectionPanel.getStartDtField().postActionEvent();
		dates.dateSelectionPanel.getEndDtField().postActionEvent();
		assertEquals(List.of("setShiftStartDt", "setShiftEndDt"), commands);
		// 86400000 ms is one day after the epoch; clear empties the start date again, giving " "
		// as its ISO form.
		dates.dateSelectionPanel.getStartDtField().setDate(86400000L);
		dates.clear();
		assertEquals(" ", dates.dateSelectionPanel.getStartISODt());
	}

	@Test
	void listsWithoutRatingsOfferOnlyNone() throws Exception
	{
		DataDescriptorVO dd = site(DD);
		Parameter gh = new Parameter("00065"), q = new Parameter("00060");
		RatingSelectionPanel one = new RatingSelectionPanel();
		one.resetRatingList(dd, gh, q, " ");
		// No rating is listed yet, so only "None" is offered and nothing is picked.
		assertEquals(List.of("None"), items(one.ratingList));
		assertNull(one.getRating());
		rat(7401, DD, "STGQ", "1", " ", "W", 1, 0, 2, 10);
		one.resetRatingList(dd, gh, q, " ");
		one.ratingList.setSelectedIndex(1);
		one.clear();
		assertEquals(List.of("None"), items(one.ratingList));
		// clear drops the ratings and disables the list, even after one was picked.
		assertFalse(one.ratingList.isEnabled());
		assertNull(one.getRating());

		MultipleRatingSelectionPanel many = new MultipleRatingSelectionPanel();
		many.resetRatingList(dd, gh, q, "MEAS");
		// With no MEAS ratings, the picked list is a single null, for "None".
		assertEquals(Arrays.asList((Rating) null), many.getSelectedRatings());
	}
}
