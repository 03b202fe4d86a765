/*
 * Spinner over a SpinnerNumberModel whose editor is a digit-only RTextField2, built by
 * createEditor while the JSpinner constructor runs. The range setters write both the model and the
 * editor's RDocument, so the two bounds stay in step. One listener moves values both ways: model
 * changes are copied into the text, and Enter, focus loss, field property changes and commitEdit
 * parse the text back into the model.
 */
package com.oblenia.swing;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 覆写 {@link JSpinner}
 * 
 * 添加了输入校验，编辑框使用 {@link RTextField2} 的数字输入类型
 */
public class RSpinner2 extends JSpinner 
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Assigned by createEditor inside super(...), before this class's field initializers run; an
	 * explicit "= null" here would run afterwards and erase the editor.
	 */
	private MySpinnerEditor numEditor;
	
	
	/**
	 * Demo frame with an RSpinner, a plain JSpinner, a digit-only RTextField2 and a button
	 * printing both spinners' values.
	 */
	public static void main(String[] param){
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		JFrame f = new JFrame();
		f.setLayout(new FlowLayout());
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setSize(500, 500);
		f.setLocationRelativeTo(null);
		final RSpinner sp = new RSpinner();
		
		sp.setMinimumNum(10);
		sp.setMaximumNum(128000);
		sp.setValue(1024);
		
		sp.setIncrement(64);
		f.add(sp);
		final JSpinner jsp = new JSpinner();
		f.add(jsp);
		sp.setTextColumns(5);
		
		RTextField2 tf2 = new RTextField2();
		tf2.setDigtalInput();
		tf2.setBorder(null);
		tf2.setColumns(10);
		f.add(tf2);
		
		JButton b = new JButton("打印");
		f.add(b);
		b.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println(sp.getValue());
				System.out.println("J:"+jsp.getValue());
			}
		});
		f.setVisible(true);
	}
	
	/**
	 * 默认值 0 - 100
	 */
	public RSpinner2(){
		super(new SpinnerNumberModel());
		((SpinnerNumberModel)getModel()).setMinimum(0);
		((SpinnerNumberModel)getModel()).setMaximum(100);
		((SpinnerNumberModel)getModel()).setStepSize(1);
		// numEditor is already set because super(...) called createEditor; the document gets the
		// same 0 to 100 range as the model.
		numEditor.setDigtalInput();
		numEditor.setInputRange(0, 100, 0);
	}
	
	@Override
	protected JComponent createEditor(SpinnerModel model) {
		return numEditor = new MySpinnerEditor(this);
	}
	
	/**
	 * 获取开关量的值
	 * @return
	 */
	public int getIncrement() {
		return (Integer) ((SpinnerNumberModel)getModel()).getStepSize();
	}
	
	/**
	 * 获取开关量的最大值
	 * @return
	 */
	public int getMaximumNum() {
		return (Integer) ((SpinnerNumberModel)getModel()).getMaximum();
	}
	
	/**
	 * 获取开关量的最小值
	 * @return
	 */
	public int getMinimumNum() {
		return (Integer) ((SpinnerNumberModel)getModel()).getMinimum();
	}
	
	@Override
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		numEditor.setEnabled(flag);
	}
	
	/**
	 * 设置开关量的最大值
	 * @param maximumNum
	 */
	public void setMaximumNum(int maximumNum) {
		// A maximum below the minimum becomes minimum + 1; with minimum 10, setMaximumNum(5)
		// stores 11. Columns then follow its digit count, 2 for 11.
		if(maximumNum < (Integer)(((SpinnerNumberModel)getModel()).getMinimum())) {
			maximumNum = (Integer)(((SpinnerNumberModel)getModel()).getMinimum()) + 1;
		}
		((SpinnerNumberModel)getModel()).setMaximum(maximumNum);
		int length = String.valueOf(maximumNum).length();
		((RDocument)numEditor.getDocument()).setMaximum(maximumNum);
		setTextColumns(length);
	}
	
	/**
	 * 设置显示值得文本框列数
	 * @param count
	 */
	public void setTextColumns(int count) {
		numEditor.setColumns(count);
	}
	
	/**
	 * 设置显示值文本框对齐方式
	 * @param alignment
	 */
	public void setTextAlignment(int alignment) {
		numEditor.setHorizontalAlignment(alignment);
	}
	
	/**
	 * 设置开关量的大小，默认值为 1
	 * @param increment
	 */
	public void setIncrement(int increment) {
		((SpinnerNumberModel)getModel()).setStepSize(increment);
	}
	
	/**
	 * 设置开关量的大小，默认值为 1
	 * @param stepSize
	 */
	public void setStepSize(int stepSize) {
		((SpinnerNumberModel)getModel()).setStepSize(stepSize);
	}
	
	/**
	 * 设置开关量的最小值
	 * @param minimumNum
	 */
	public void setMinimumNum(int minimumNum) {
		if(minimumNum > (Integer)(((SpinnerNumberModel)getModel()).getMaximum())) {
			// Raising the maximum first keeps min below max: with maximum 100, setMinimumNum(200)
			// stores maximum 201, then minimum 200.
			setMaximumNum(minimumNum+1);//最大值自增
		}
		((SpinnerNumberModel)getModel()).setMinimum(minimumNum);
		((RDocument)numEditor.getDocument()).setMinimum(minimumNum);
	}
	
	
	// 微调前先将文本框内容写回微调器
	@Override
	public void commitEdit() {
		// Passing the editor as source passes the RTextField2 check in commitText, so the text is
		// parsed as on Enter.
		numEditor.l.commitText(numEditor);
	}
	
	@Override
	protected void processComponentKeyEvent(KeyEvent e) {
		super.processComponentKeyEvent(e);
	}
	
	
	
	public class MySpinnerEditor extends RTextField2{

		MyChangeListener l = new MyChangeListener();
		private static final long serialVersionUID = 1L;
		
		public MySpinnerEditor(JSpinner sp){
			// Spinner changes push the value into the text; this field's property changes, focus
			// loss and Enter pull the text back.
			sp.addChangeListener(l);
			addPropertyChangeListener(l);
			addFocusListener(l);
			addActionListener(e -> l.commitText(this));
		}
		
		public JSpinner getSpinner() {
			// Walks the parent chain, so this returns null until JSpinner adds the editor as a
			// child, and commitText then does nothing.
			for(Component c = this; c != null; c= c.getParent())
				if (c instanceof JSpinner) {
					return (JSpinner)(c);
				}
			return null;
		}
		
		public RTextField2 getTextField() {
			return this;
		}
		
		class MyChangeListener implements ChangeListener, PropertyChangeListener, FocusListener{
			
			@Override
			public void stateChanged(ChangeEvent e) {
				JSpinner spinner = (JSpinner)e.getSource();
				setText(spinner.getValue().toString());
			}

			@Override
			public void propertyChange(PropertyChangeEvent e) {
				// The source is this field, so any bound property change, such as enabled or
				// horizontalAlignment, commits the text.
				commitText(e.getSource());
			}

			@Override
			public void focusGained(FocusEvent e) {
				
			}

			@Override
			public void focusLost(FocusEvent e) {
				commitText(e.getSource());
			}
			
			// 将文本框内容写回微调器，非法时恢复为原值
			private void commitText(Object source){
				JSpinner spinner = getSpinner();
				if(spinner == null)
					return;
				if(source instanceof RTextField2){
					Object lastValue = spinner.getValue();
					try{
						// Text such as "" or "12a" makes Integer.valueOf throw
						// NumberFormatException, an IllegalArgumentException, so the old value is
						// written back. A new value fires stateChanged, which rewrites the text:
						// "007" over an old 5 becomes "7".
						spinner.setValue(Integer.valueOf(getTextField().getText()));
					}catch(IllegalArgumentException iae){
						try{
							((RTextField2)source).setText(""+lastValue);
						}catch(IllegalArgumentException iae2){
						}
					}
				}
			}
		}
		
	}
	
}
