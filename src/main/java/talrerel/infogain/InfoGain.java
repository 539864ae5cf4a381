/*
 * Contract for an information-gain decision tree: register inputs, compute entropies and gains
 * under conditions, then build the tree.
 */
package talrerel.infogain;

import java.util.Map;

public interface InfoGain {
    public void setInput(String variableName);
    public double getInfoGain(String variable,Map<String, Object> inputConditions,double outputEntropy);
    public double getOutputEntropy(Map<String, Object> inputConditions);
    public void buildDecisionTree();
}
