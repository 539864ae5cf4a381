package talrerel.common.hmm;

/**
 * Count holder with a flag marking whether it was merged.
 */
public class HMMCountItem {
    // Number count for this item
    public int count = 0;
    public boolean merged = false;

    HMMCountItem (int count, boolean merged) {
        this.count = count;
        this.merged = merged;
    }
}
