package talrerel.algorithm;

/**
 * A node of BinaryTree.
 */
public class TreeNode<T extends Comparable> {
	T content;
	/**
	 * Children are raw TreeNode, so their content type is not checked.
	 */
	TreeNode leftChild;
	TreeNode rightChild;

	public TreeNode(T t) {
		content = t;
	}
}
