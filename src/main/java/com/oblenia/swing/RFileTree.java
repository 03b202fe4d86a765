package com.oblenia.swing;

import com.oblenia.fileFilter.DirFileFilter;
import com.oblenia.util.RSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <pre>
 * 一个类似于windows资源管理器的目录树
 * 只使用文件系统的第一个根目录作为ROOT
 * <pre>
 */
public class RFileTree extends JTree {
	//serial version UID
	private static final long serialVersionUID = 1L;
	
	/**
	 * Bundled fallback icons. The renderer uses them when the look and feel gives none, and always
	 * outside Windows.
	 */
	private static ImageIcon	openIcon = RSwingUtilities.loadImageIcon("com/oblenia/images/tree/openIcon.gif");
	private static ImageIcon	closedIcon = RSwingUtilities.loadImageIcon("com/oblenia/images/tree/closedIcon.gif");
	private static ImageIcon	fileIcon = RSwingUtilities.loadImageIcon("com/oblenia/images/tree/fileIcon.gif");
	//文件名及路径的最大长度
	public static final int		MAX_FNAME = 256;
	/**
	 * Paths longer than this get only their plain name as display name and are never given
	 * children.
	 */
	public static final int		MAX_PATH = 260;
	/**
	 * One view is shared by every tree and node for names, icons, roots and parent lookups.
	 */
	private static FileSystemView fileSystemView = FileSystemView.getFileSystemView();
	
	//FILE过滤器
	private FileFilter		fileFilter = null;
	//跟目录
	private RFileTreeNode 	root = null;
	//目录树模型
	private DefaultTreeModel model = null;
	
	
	/**
	 * 构造RFileTree
	 * 
	 */
	public RFileTree() {
		// The filter decides which entries appear and whether a folder gets an expand handle.
		this(new DirFileFilter());
	}//end function
	
	
	/**
	 * 构造RFileTree
	 * 
	 * @param filter - 目录树使用的文件过滤器
	 * @throws IllegalArgumentException the param 'filter' must be non-null
	 */
	public RFileTree(FileFilter filter) {
		//参数检查
		if (filter == null) {
			// The filter is called without null checks while directories are listed, so null is
			// refused here.
			throw new IllegalArgumentException("The parameter 'filter' must be non-null");
		}//end if
		
		// Must be assigned before installTree, because creating the root and setting its file
		// already run the filter.
		this.fileFilter = filter;
			
		installTree();
	}//end function

	
	/**
	 * 安装TREE
	 */
	private void installTree() {
		//create model
		model = new DefaultTreeModel(null);
		// The root starts without a file. setFile(null) does nothing, so the root keeps the
		// default of allowing children until installRoot sets its file.
		root = new RFileTreeNode(RFileTreeNode.TYPE_NODE_VALID, model);
		model.setRoot(root);
		// With this, a node counts as a leaf only when it disallows children, so an empty folder
		// still shows as a folder.
		model.setAsksAllowsChildren(true);
		//set model for JTree
		setModel(model);
		
		//定制tree节点绘制
		setCellRenderer(new RFileTreeRender());
		
		//显示root, 不显示根句柄
		setRootVisible(true);
		setShowsRootHandles(false);
		
		//设置单选
		DefaultTreeSelectionModel selModel = new DefaultTreeSelectionModel();
		selModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setSelectionModel(selModel);
		
		//加载ROOT文件
		installRoot();
		//展开第一层
		root.loadChildTreeNode();
	}//end function
	
	
	/**
	 * 安装根目录,Windows为所有磁盘，苹果机为根目录
	 */
	private void installRoot() {
		// Only the first root is used. When there is none, the root keeps no file and loading its
		// children does nothing.
		File[] roots = fileSystemView.getRoots();
		if (roots != null) {
			if (roots.length > 0) {
				// setFile may insert a placeholder child here. The loadChildTreeNode call that
				// follows removes it and lists the real entries.
				root.setFile(roots[0]);
			}//end if
		}//end if
	}//end function
	
	
	/**
	 * 在指定的目录下创建子目录,并更新树
	 * 
	 * @param selNode - 要创建的目列的父目录
	 * @param newFile - 新创建的目录
	 */
	public void createNewFolderTreeNode(RFileTreeNode selNode, File newFile) {
		if (selNode != null) {
			// The new node runs the filter over newFile's contents to decide its own expand
			// handle.
			RFileTreeNode newNode = new RFileTreeNode(RFileTreeNode.TYPE_NODE_VALID, newFile, model);
			
			//由于用到了this选择功能, 因此该节点必须是显示为文件夹
			selNode.setAllowsChildren(true);
			if (selNode.bExplored) // a folder not yet opened reads the new folder from disk when it opens
				model.insertNodeInto(newNode, selNode, selNode.getChildCount());
		}//end if
	}//end function
		
	
	/**
	 * 设置默认的目录
	 * 
	 * @param defaultDir - 目录名
	 */
	public void setDefaultDirectory(File defaultDir) {
		// A null or nonexistent directory leaves the selection unchanged.
		if (defaultDir != null && defaultDir.exists()) {
			selectDirectory(root, defaultDir);
		}//end if
	}//end function
	
	
	/**
	 * 设置默认的目录
	 * 
	 * @param path - 目录名路径
	 */
	public void setDefaultDirectory(String path) {
		// A relative path resolves against the working directory, because matching uses absolute
		// paths.
		File defaultDir = new File(path);
		setDefaultDirectory(defaultDir);
	}//end function
	
	
	/**
	 * 在指定的Tree结点之下搜索指定的目录，并选中该目录
	 * 
	 * @param startNode - 要搜索的父目录结点
	 * @param selectDir - 要选中的目录
	 * @return true找到该目录，false未找到该目录[搜索错误时为false]
	 */
	private boolean selectDirectory(RFileTreeNode startNode, File selectDir) {
		// Depth-first search. A branch is entered only if its node is the target or one of its
		// ancestors, and the first match is selected and scrolled into view.
		if (selectDir != null && selectDir.exists()) {
			RFileTreeNode currentNode = startNode;
			if (currentNode != null) {
				if (isAncestor (currentNode, selectDir)) {
					TreePath path = currentNode.getNodePath();
					
					if (isCurrentNode (currentNode, selectDir)) {
						setSelectionPath (path);
						scrollPathToVisible(path);
						return true;
					} else {
						// Expands before visiting the children. A branch that does not hold the
						// target is collapsed again, except the root.
						expandPath(path);
						int childCount = currentNode.getChildCount();
						for (int i = 0; i < childCount; i++) {
							if (selectDirectory((RFileTreeNode)currentNode.getChildAt(i), selectDir)) {
								return true;
							}//end if
						}//end for
						
						//root结点保持展开
						if (startNode != root) {
							collapsePath(path);	
						}//end if
					}//end if
				}//end if
			}//end if
		}//end if
		// False for a null start node, a missing directory, or no match below.
		return false;
	}//end function
	
	
	/**
	 * 判断该节点是否是DIR的祖先结点或自身
	 * 
	 * @param node - RFileTree结点
	 * @param dir - 要测试的结点文件
	 * @return true-是, false-否
	 */
	private boolean isAncestor(RFileTreeNode node, File dir) {
		File nodeDir = null;
		
		if (node != null && dir != null) {
			nodeDir = node.getFile();
			
			File currentDir = dir;
			// Walks from dir up through its parents until the view returns null. Example: node
			// C:\a and dir C:\a\b\c. c matches neither test, then b has a as its parent, so the
			// result is true.
			do {
				if (isCurrentNode (node, currentDir) || fileSystemView.isParent(nodeDir, currentDir)) {
					return true;
				}
				//switch to parent dir of current dir
				currentDir = fileSystemView.getParentDirectory(currentDir);
			} while (currentDir != null);
		}//end if
		
		return false;
	}//end function
	
	
	/**
	 * 判断该节点是否是DIR相匹配
	 * 
	 * @param node - RFileTree结点
	 * @param dir - 要测试的结点文件
	 * @return true-是, false-否
	 */
	private boolean isCurrentNode(RFileTreeNode node, File dir) {
		// Plain string comparison of absolute paths with no canonicalisation, so case differences
		// or ".." segments make paths unequal. The node's file must be non-null.
		return (dir.getAbsolutePath().equals(node.getFile().getAbsolutePath()));
	}//end function
	
	
	/**
	 * FileTree节，继承于DefaultMutableTreeNode
	 * 
	 */
	public class RFileTreeNode extends DefaultMutableTreeNode {
		//serial version UID
		private static final long serialVersionUID = 1L;
		
		/**
		 * A placeholder child with no file, added so an unexplored folder shows an expand handle
		 * before its contents are read.
		 */
		public static final int TYPE_NODE_TEMP = -1;
		public static final int TYPE_NODE_VALID = 0;
		
		private int nodeType = TYPE_NODE_TEMP;
		private DefaultTreeModel treemodel = null;
		private File file = null;
		private String displayName = "";
		/**
		 * Becomes true once the directory has been listed. After that, loadChildTreeNode adds
		 * nothing until reloadChildTreeNode clears it.
		 */
		private boolean bExplored = false;
		private boolean hasTempChildNode = false;
		
		//构造
		public RFileTreeNode(int nodeType, DefaultTreeModel model) {
			this(nodeType, null, model);
		}//end function
		
		//构造
		public RFileTreeNode(int nodeType, File file, DefaultTreeModel model) {
			this.nodeType = nodeType;
			this.treemodel = model;
			setFile(file);
		}//end function
		
		//得到结点类型
		public int getNodeType() {
			return nodeType;
		}//end function
		
		// 设改文件，将结点的显示名称及进行相关的设置，类可见
		public void setFile(File f) {
			String	filename = null;

			// A null file is ignored and leaves the current file and name unchanged.
			if (f != null) {
				file = f;
				filename = file.getName();
				
				if (file.getAbsolutePath().length() <= MAX_PATH) {
					try {
						// Falls back to the bare name when the system name lookup throws.
						displayName = fileSystemView.getSystemDisplayName(file);
					} catch (Exception e) {
						displayName = filename;
					}//end try
				} else {
					displayName = filename;
				}//end if
				
				boolean bHas = false;
				// On Windows, names containing "::" are only checked with isDirectory and are not
				// listed.
				if (RSwingUtilities.isWindowsOS() && filename.indexOf("::") >= 0) {
					//windows 虚拟文件夹(如控制面板)只判断是否为目录
					bHas = file.isDirectory();
				}  else {
					// Lists the directory to see whether any entry passes the filter, so building
					// one level also reads every child folder.
					bHas = isDirHasValidFile(file);
				}//end if
				
				//设置该结点是否可以有子结点，并创建一个临时结点
				if (isValidPath(file) && bHas) {
					setAllowsChildren(true);
					// Each call adds another placeholder. removeTempChildNode clears all of them.
					createTempChildNode();
				} else {
					setAllowsChildren(false);
				}//end if
			}//end if
		}//end function
		
		// 设改文件
		public File getFile() {
			return file;
		}//end function
		
		//得到结点的显示名称
		public String getDisplayName() {
			return displayName;
		}//end function

		//得到结点的路径
		public TreePath getNodePath() {
			return new TreePath(getPath());
		}//end function
		
		/**
		 * 重载该节点
		 */
		public void reloadChildTreeNode() {
			//free all children
			removeAllChildren();
			// removeAllChildren fires no model events, hence the nodeStructureChanged call below.
			// Clearing bExplored lets the load read the disk again.
			bExplored = false;
			//重新加载
			loadChildTreeNode();
			
			treemodel.nodeStructureChanged(this);
		}//end function
		
	
		// 根据当前结点文件加载子结点
		public void loadChildTreeNode() {
			File		f = null;
			File[]     	child = null;
			Vector<File>	vecDir = null;
			Vector<File>	vecFile = null;
			RFileTreeNode 	node = null;

			//加载当前目录的子目录
			//移去用于测试的临时结点
			removeTempChildNode();
			
			//设置子目录结点
			if (file != null && file.exists() && file.isDirectory() && !bExplored) {
				child = file.listFiles();
				//设置目录已搜索
				bExplored = true;
				if (child != null) {
					vecDir = new Vector<File>();
					vecFile = new Vector<File>();
					
					for (int i = 0; i < child.length; i++) {
						f = child[i];
						if (fileFilter.accept(f)) {
							if (f.isDirectory()) {
								vecDir.add(f);
							} else {
								vecFile.add(f);
							}//end if
						}//end if
					}//end for
					
					//sort directories and files
					Collections.sort(vecDir);
					// Folders come first, then files, each in File's natural order. That order is
					// case-insensitive on Windows and case-sensitive elsewhere.
					Collections.sort(vecFile);
					//insert directories
					for (int i = 0; i < vecDir.size(); i++) {
						f = vecDir.get(i);
						// Entries that disappear between listing and insertion are skipped.
						if (f.exists()) {
							node = new RFileTreeNode(RFileTreeNode.TYPE_NODE_VALID, f, treemodel);
							treemodel.insertNodeInto(node, this, getChildCount());
						}//end if
					}//end for
					//insert files
					for (int i = 0; i < vecFile.size(); i++) {
						f = vecFile.get(i);
						if (f.exists()) {
							node = new RFileTreeNode(RFileTreeNode.TYPE_NODE_VALID, f, treemodel);
							treemodel.insertNodeInto(node, this, getChildCount());
							// Files never show an expand handle, whatever setFile decided.
							node.setAllowsChildren(false);
						}//end if
					}//end for
				}//end if
			}//end if
		}//end function
	
		//创建临时字结点
		private void createTempChildNode() {
			RFileTreeNode node = new RFileTreeNode(RFileTreeNode.TYPE_NODE_TEMP, treemodel);
			
			//该结点用于检测该结点下面有没结点
			treemodel.insertNodeInto(node, this, getChildCount());
			hasTempChildNode = true;
		}//end function
		
		//移去临时字结点
		private void removeTempChildNode() {
			int	i = 0;
			RFileTreeNode node = null;
			
			if (hasTempChildNode) {
				//移去用于测试的临时结点
				while (i < getChildCount()) {
					node = (RFileTreeNode)getChildAt(i);
					if (node != null && node.getNodeType() == RFileTreeNode.TYPE_NODE_TEMP) {
						treemodel.removeNodeFromParent(node);
					} else {
						// Advance only when nothing was removed, because a removal shifts the next
						// child into index i.
						i++;
					}//end if
				}//end while
				hasTempChildNode = false;
			}//end if
		}//end function
		
		//是否有临时结点
		public boolean hasTempChildNode() {
			return hasTempChildNode;
		}//end function
		
		//判断该路径是否合法
		private boolean isValidPath(File file) {
			if (file != null && file.exists()) {
				String fullPath = file.getAbsolutePath();
				
				// Example: a 261-character path fails, and the node gets no children.
				if (fullPath.length() <= RFileTree.MAX_PATH) {
					return true;
				}//end if
			}//end if
			return false;
		}//end function
	
		//路径下是否有合法的文件
		private boolean isDirHasValidFile(File dir) {
			File[] files = null;
			
			if (dir != null && dir.exists() && dir.isDirectory()) {
				files = dir.listFiles();
				if (files != null && files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						if (fileFilter.accept(files[i]) && files[i].exists()) {
							return true;
						}//end if
					}//end for
				}//end if
			}//end if
			return false;
		}//end function
		
		//覆盖
		public String toString() {
			// JTree reads this text through convertValueToText, which is also used for keyboard
			// search.
			return displayName;
		}//end function
	}//end inner class

	
	/**
	 * RFileTree的render[实际为一Panel]
	 */
	public class RFileTreeRender extends JPanel implements TreeCellRenderer {
		//serial version UID
		private static final long serialVersionUID = 1L;

		//selected but unfocused background color used on windows
		public final Color DEFAULT_COLOR_SELECTED_UN_FOCUSED = new Color(236, 233, 216);
		
		//用于显示部件
		private JPanel pnlLeft = new JPanel();
		private JLabel lblIcon = new JLabel();
		private JLabel lblText = new JLabel();
		
		
		/**
		 * One instance paints every cell, and each call overwrites the shared labels and colours.
		 */
		public RFileTreeRender() {
			putComponents();
		}//end function
		
		
		/**
		 * 放置部件
		 */
		private void putComponents() {
			setLayout(new BorderLayout(0, 0));
			
			pnlLeft.setBackground(Color.white);
			pnlLeft.setLayout(new GridBagLayout());
			// On Windows the icon panel is opaque and its background changes only for unselected
			// rows, so a selected row is highlighted behind the text alone.
			if (RSwingUtilities.isWindowsOS()) {
				pnlLeft.setOpaque(true);
			} else {
				pnlLeft.setOpaque(false);
			}//end if
			// Leaves three pixels between the icon and the text.
			pnlLeft.add(lblIcon, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
			
			//设置字体,选中时不能黑体,不然会宽出一截
			lblText.setFont(new Font("Dialog", Font.PLAIN, 12));
			add(pnlLeft, BorderLayout.WEST);
			add(lblText, BorderLayout.CENTER);
		}//end function
		
		
		/**
		 * 设置TREE单元格的表现
		 * 
		 * @param tree - JTree
		 * @param value - Object 树的当前节点
		 * @param selected - boolean 如果选择了当前值
		 * @param expanded - boolean 如果当前的结点处于展开状态
		 * @param leaf - boolean 如果当前的结点为叶子
		 * @param row - int 当前结点所处的行数
		 * @param hasFocus - boolean 如果当前结点具有焦点，则为true
		 * @return 绘制用的部件
		 */
		public Component getTreeCellRendererComponent(JTree tree,
													  Object value,
													  boolean selected,
													  boolean expanded,
													  boolean leaf,
													  int row,
													  boolean hasFocus) {
			File file = null;
			RFileTreeNode node = null;
			
			if (value != null && value instanceof RFileTreeNode) {
				node = (RFileTreeNode)value;
				file = node.getFile();
				if (file != null) {
					//first set icon as system icon
					Icon icon = fileSystemView.getSystemIcon(file);
					if (RSwingUtilities.isWindowsOS()) {
						//system default icons
						if (fileSystemView.isFileSystem(file) && !fileSystemView.isFileSystemRoot(file) && !fileSystemView.isRoot(file)) {
							if (file.isDirectory()) {
								// Expanded folders use the look and feel's open icon, while
								// collapsed folders and files keep the system icon. The bundled
								// icons fill in for any null.
								if (expanded) {
									try {
										icon = UIManager.getIcon("Tree.openIcon");
									} catch (Exception e) {
										icon = null;
									}//end try
									icon = (icon != null) ? icon : openIcon;
								} else { 
									icon = (icon != null) ? icon : closedIcon;
								}//end if
							} else {
								icon = (icon != null) ? icon : fileIcon;
							}//end if
						}//end if
					} else {
						//own icons
						if (file.isDirectory()) {
							// Outside Windows the bundled icons always replace the system icon.
							icon = expanded ? openIcon : closedIcon;
						} else {
							icon = fileIcon;
						}//end if
					}//end if
					
					lblIcon.setIcon(icon);
					lblText.setText(node.getDisplayName());
				}//end if
			}//end if
			
			if (selected) {
				if (RSwingUtilities.isWindowsOS()) {
					if (hasFocus) { 
						setBackground(UIManager.getColor("Tree.selectionBackground"));
						lblText.setForeground(UIManager.getColor("Tree.selectionForeground"));
					} else {
						// On Windows, a selected row without focus gets a fixed light background
						// and black text instead of the look and feel colours.
						setBackground(DEFAULT_COLOR_SELECTED_UN_FOCUSED);
						lblText.setForeground(Color.BLACK);
					}//end if
				} else {
					setBackground(UIManager.getColor("Tree.selectionBackground"));
					lblText.setForeground(UIManager.getColor("Tree.selectionForeground"));
					pnlLeft.setBackground(UIManager.getColor("Tree.selectionBackground"));
					lblIcon.setBackground(UIManager.getColor("Tree.selectionBackground"));
				}//end if
			} else {
				setBackground(UIManager.getColor("Tree.textBackground"));
				lblText.setForeground(UIManager.getColor("Tree.textForeground"));
				pnlLeft.setBackground(UIManager.getColor("Tree.textBackground"));
				lblIcon.setBackground(UIManager.getColor("Tree.textBackground"));
			}//end if
			return this;
		}//end function
		
	}//end inner class
	
}
