package dsg.game.fruitharvest;

import java.util.Comparator;

public class MyScoreComparator implements Comparator<Integer>
{
    /**
     * Reverses natural order so sorting puts the highest score first.
     */
    public int compare(Integer arg0, Integer arg1)
    {
    	return arg1.compareTo(arg0);
    }
}
