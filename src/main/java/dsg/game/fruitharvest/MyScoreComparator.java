/*
 * Orders scores from highest to lowest by reversing Integer's natural order.
 */
package dsg.game.fruitharvest;

import java.util.Comparator;

public class MyScoreComparator implements Comparator<Integer>
{
    public int compare(Integer score1, Integer score2)
    {
    	return score2.compareTo(score1);
    }
}
