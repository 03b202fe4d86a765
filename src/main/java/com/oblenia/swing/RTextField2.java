package com.oblenia.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * 
 * 此类是对 {@link JTextField} 进行了封装。使得它能验证数据正确性
 * <ol>
 * <li>输入类型校验，比如输入必须是数字 {@link #setDigtalInput()}、无限制 {@link #setNormalInput()}</li>
 * <li>数字的范围限制，只能输入某个范围内的数字 {@link #setMinValue(int)} {@link #setMaxValue(int)} {@link #setInputRange(int,int,int)}</li>
 * <li>字符限制，排除某些指定的字符 {@link #setExcludeLimit()}、只能输入某些指定的字符 {@link #setIncludeLimit(boolean)} {@link #setLimitedCharacters(char[])}</li>
 * <li>文字大小写限制 {@link #setOnlyLowerCase()} {@link #setOnlyUpperCase()}</li>
 * <li>最大输入长度 {@link #setMaxLength(int)}</li>
 * <li>输入有误时显示提示信息 {@link #showToolTipText(String)}</li>
 * <li>特殊文字显示 {@link #addShowSpecialString(String,String)}</li>
 * </ol>
 * <p>
 * 特殊文字只影响显示，调用 {@link #getText()} 时返回的始终是当前输入的值
 *
 */
public class RTextField2 extends JTextField implements RDocumentAssertListener{

	private static final long serialVersionUID = 1L;

	//提醒区块
	private static String toolTipOnlyDigit = "Enter only the number";
	/**
	 * Default tip texts are shared by all fields. A non-null per-field tip text below takes
	 * precedence.
	 */
	private static String toolTipOverRange = "Allowed range of input values";
	private static String toolTipExclude = "Not allowed to enter the following characters:";
	private static String toolTipIncludeTrue = "Only enter numbers, letters, and the following characters:";
	private static String toolTipIncludeFalse = "Only enter the following characters:";
	private static String toolTipOverLength = "The maximum allowed length is";
	private static int delay = 1000;
	/**
	 * One popup is shared by all fields; showing a new tip hides the previous one.
	 */
	private static RPopup2 tipWindow = null;
	
	private String tipOnlyDigit = null;
	private String tipOverRange = null;
	private String tipExclude = null;
	private String tipIncludeTrue = null;
	private String tipIncludeFalse = null;
	private String tipOverLength = null;
	/**
	 * -1 means the shared default delay is used.
	 */
	private int tipDelay = -1;
	
	/**
	 * Keys are compared with the whole text, not with parts of it.
	 */
	private HashMap<String, String> showMap = new HashMap<String, String>();	//用于记录需要转换为指定文字和色彩显示的字符
	private static final Color DEFAULT_SPECIAL_FOREGROUND = Color.GRAY;
	private Color specialForeground = DEFAULT_SPECIAL_FOREGROUND;
	private JTextField tfMapShow = null;
	
	public RTextField2() {
        this(null, null, 0);
    }

    /**
     * Constructs a new <code>RTextField2</code> initialized with the
     * specified text. A default model is created and the number of
     * columns is 0.
     *
     * @param text the text to be displayed, or <code>null</code>
     */
    public RTextField2(String text) {
        this(null, text, 0);
    }

    /**
     * Constructs a new empty <code>RTextField2</code> with the specified
     * number of columns.
     * A default model is created and the initial string is set to
     * <code>null</code>.
     *
     * @param columns  the number of columns to use to calculate
     *   the preferred width; if columns is set to zero, the
     *   preferred width will be whatever naturally results from
     *   the component implementation
     */
    public RTextField2(int columns) {
        this(null, null, columns);
    }

    /**
     * Constructs a new <code>RTextField2</code> initialized with the
     * specified text and columns.  A default model is created.
     *
     * @param text the text to be displayed, or <code>null</code>
     * @param columns  the number of columns to use to calculate
     *   the preferred width; if columns is set to zero, the
     *   preferred width will be whatever naturally results from
     *   the component implementation
     */
    public RTextField2(String text, int columns) {
        this(null, text, columns);
    }

    /**
     * Constructs a new <code>RTextField2</code> that uses the given text
     * storage model and the given number of columns.
     * This is the constructor through which the other constructors feed.
     * If the document is <code>null</code>, a default model is created.
     *
     * @param doc  the text storage to use; if this is <code>null</code>,
     *		a default will be provided by calling the
     *		<code>createDefaultModel</code> method
     * @param text  the initial string to display, or <code>null</code>
     * @param columns  the number of columns to use to calculate
     *   the preferred width &gt;= 0; if <code>columns</code>
     *   is set to zero, the preferred width will be whatever
     *   naturally results from the component implementation
     * @exception IllegalArgumentException if <code>columns</code> &lt; 0
     */
    public RTextField2(Document doc, String text, int columns) {
        super(doc, text, columns);
        Document document = getDocument();
        // Only an RDocument gets the assert and focus listeners. The setters below cast the
        // document to RDocument, so they need one.
        if(document instanceof RDocument){
        	((RDocument)document).addDocumentAssertListener(this);
        	this.addFocusListener(new RTextField2FocusListener());
        }
    }
    
    @Override
    protected Document createDefaultModel() {
        return new RDocument();
    }
    
    
	
	/**
	 * 默认输入类型，无限制
	 */
	public void setNormalInput(){
		((RDocument)getDocument()).setDocType(0);
	}
	
	/**
	 * 数字输入类型
	 * <p>
	 * @see #setNormalInput()
	 */
	public void setDigtalInput(){
		((RDocument)getDocument()).setDocType(1);
	}
	
	/**
	 * 数字范围输入类型，当此文本域只需要输入某个特定范围内的数字，可调用此方法
	 * @param min 允许输入的最小值
	 * @param max 允许输入的最大值
	 * @param def 默认值
	 * <p>
	 * @see #setDigtalInput()
	 */
	public void setInputRange(int min,int max,int def){
		// The type is set before the range and the default, and the text last, so the default is
		// written under the new limits.
		this.setDigtalInput();
		
		RDocument doc = (RDocument)getDocument();
		doc.setMinimum(min);
		doc.setMaximum(max);
		doc.setDefauleValue(def);
		setText(def+"");
	}
	
	/**
	 * 字符限制输入类型
	 * @see #setNormalInput()
	 */
	public void setLimitedInput(){
		((RDocument)getDocument()).setDocType(2);
	}
	
	/**
	 * 设置允许输入的最大长度，设置最大长度会自动使用 <br>{@link #setLimitedInput()}
	 */
	public void setMaxInputLength(int length){
		// Every limit setter switches the document to type 2, which replaces a digit type set
		// earlier.
		this.setLimitedInput();
		((RDocument)this.getDocument()).setMaxInputLength(length);
	}
	
	/**
	 * 设定的特定字符为不受限制字符
	 * <p>
	 *  @see #setNormalInput()
	 */
	public void setNoneCharLimit(){
		this.setLimitedInput();
		((RDocument)getDocument()).setLimitedMethod(0);
	}
	
	/**
	 * 只允许输入指定字符的策略。<p>
	 * <b>包含限制</b>
	 * @param acceptDigitAndLetter 是否同时允许输入数字和字母
	 * @see #setNormalInput()
	 */
	public void setIncludeLimit(boolean acceptDigitAndLetter){
		this.setLimitedInput();
		((RDocument)getDocument()).setLimitedMethod(1);
		((RDocument)getDocument()).setIncludeDigitAndLetter(acceptDigitAndLetter);
	}
	
	/**
	 * 受限设置为黑名单
	 * <p>
	 * <b>排除限制</b>
	 * @see #setNormalInput()
	 */
	public void setExcludeLimit(){
		this.setLimitedInput();
		((RDocument)getDocument()).setLimitedMethod(2);
	}
	
	/**
	 * 设置受限制、或者不受限制的字符数组
	 * @param lcArray
	 * @see #setNormalInput()
	 */
	public void setLimitedCharacters(char[] lcArray){
		this.setLimitedInput();
		((RDocument)getDocument()).setLimitedCharacters(lcArray);
	}
	
	/**
	 * 设置受限制、或者不受限制的字符，本方法可多次执行以增加字符，具体限制的方法请 <br>
	 * 参见 {@link #setExcludeLimit()}、{@link #setIncludeLimit(boolean)}、{@link #setNoneCharLimit()}
	 * @param ch
	 * @see #setNormalInput()
	 */
	public void addLimitChar(char ch){
		this.setLimitedInput();
		((RDocument)getDocument()).addLimitChar(ch);
	}
	
	/**
	 * 大小写策略为不限制
	 * @see #setNormalInput()
	 */
	public void setNoneLetterCase(){
		this.setLimitedInput();
		((RDocument)getDocument()).setLetterCase(0);
	}
	
	/**
	 * 策略设定为只能输入小写字母
	 * @see #setNormalInput()
	 */
	public void setOnlyLowerCase(){
		this.setLimitedInput();
		((RDocument)getDocument()).setLetterCase(1);
	}
	
	/**
	 * 策略设定为只能输入大写字母
	 * @see #setNormalInput()
	 */
	public void setOnlyUpperCase(){
		this.setLimitedInput();
		((RDocument)getDocument()).setLetterCase(2);
	}
	
	
	
	/**
	 * 显示特殊文字
	 * <p>
	 * 特殊文字表示，当显示的文字为 key 的时候，自动显示为 value，若 <br>
	 * 有相同 key 这会以新覆盖旧
	 * <p>
	 * @param key
	 * @param value
	 */
	public void addShowSpecialString(String key,String value){
		showMap.put(key, value);
	}
	
	/**
	 * 删除当前设置的特殊文字中的 key 对应的值
	 * @param key
	 */
	public void removeShowSpecialString(String key){
		showMap.remove(key);
	}
	
	/**
	 * 设置特殊文字的前景色，为 null 时恢复默认颜色
	 * @param c
	 */
	public void setSpecialForeground(Color c){
		if(c==null)
			specialForeground = DEFAULT_SPECIAL_FOREGROUND;
		else
			specialForeground = c;
	}
	
	public Color getSpecialForeground(){
		return specialForeground;
	}

	/**
	 * 重载本函数使得当文本框达到特定效果时显示特定字符
	 * @param g
	 */
	@Override
	public void paint(Graphics g){
		// While it is being edited the raw text is painted. Otherwise a text that matches a key is
		// painted as its mapped text.
		if(this.isEnabled() && this.isEditable() && this.isFocusOwner()){
			super.paint(g);
			return;
		}
		String str = getText();
		String showStr = showMap.get(str);
		if(showStr != null){
			if(tfMapShow==null){
				// A helper field outside the component tree. It is sized and painted by hand on
				// each paint, so it follows resizing.
				tfMapShow = new JTextField();
			}
			tfMapShow.setText(showStr);
			tfMapShow.setSize(getSize());
			tfMapShow.setEnabled(isEnabled());
			tfMapShow.setEditable(isEditable());
			tfMapShow.setForeground(specialForeground);
			tfMapShow.paint(g);
		}else{
			super.paint(g);
		}
		
	}
	
	
	public static void setDefaultOnlyDigitToolTipText(String text){
		toolTipOnlyDigit = text;
	}
	public static void setDefaultOverRangeToolTipText(String text){
		toolTipOverRange = text;
	}
	public static void setDefaultExcludeToolTipText(String text){
		toolTipExclude = text;
	}
	public static void setDefaultIncludeToolTipText(String text,boolean acceptDigitAndLetter){
		if(acceptDigitAndLetter)
			toolTipIncludeTrue = text;
		else
			toolTipIncludeFalse = text;
	}
	public static void setDefaultOverLengthToolTipText(String text){
		toolTipOverLength = text;
	}
	public static void setDefaultToolTipDelay(int delay){
		RTextField2.delay = delay;
	}
	
	public void setOnlyDigitToolTipText(String text){
		tipOnlyDigit = text;
	}
	public void setOverRangeToolTipText(String text){
		tipOverRange = text;
	}
	public void setExcludeToolTipText(String text){
		tipExclude = text;
	}
	public void setIncludeToolTipText(String text,boolean acceptDigitAndLetter){
		if(acceptDigitAndLetter)
			tipIncludeTrue = text;
		else
			tipIncludeFalse = text;
	}
	public void setOverLengthToolTipText(String text){
		tipOverLength = text;
	}
	public void setToolTipDelay(int delay){
		this.tipDelay = delay;
	}

	public void setMaxLength(int length){
		this.setMaxInputLength(length);
	}
	
	public void setValue(int value){
		this.setText(value+"");
	}
	
	/**
	 * Sets only one bound and switches to digit input; the text and the default are left alone.
	 */
	public void setMinValue(int value){
		this.setDigtalInput();
		RDocument doc = (RDocument)getDocument();
		doc.setMinimum(value);
	}
	
	
	public void setMaxValue(int value){
		this.setDigtalInput();
		RDocument doc = (RDocument)getDocument();
		doc.setMaximum(value);
	}
	
	@Override
	public void documentAsserted(RDocumentAssertEvent assertEvent) {
		RDocument doc = assertEvent.getDocument();
		switch(assertEvent.getAssertId()){
		case RDocumentAssertEvent.ASSERT_ONLY_DIGIT:	// 只能输入数字
			if(tipOnlyDigit==null){
				this.showToolTipText(toolTipOnlyDigit);
			}else
				this.showToolTipText(tipOnlyDigit);
			break;
		case RDocumentAssertEvent.ASSERT_VALUE_OVER_RANGE:	// 超出范围
			if(tipOverRange==null){
				// The default text has the range appended, for example "[0, 100]".
				this.showToolTipText(toolTipOverRange+"["+doc.getMinimum()+", "+doc.getMaximum()+"]");
			}else
				this.showToolTipText(tipOverRange);
			break;
		case RDocumentAssertEvent.ASSERT_CHARACTER_EXCLUDE:	// 输入了被排除的字符
			if(tipExclude==null){
				this.showToolTipText(toolTipExclude+doc.getLimitedCharsString());
			}else
				this.showToolTipText(tipExclude);
			break;
		case RDocumentAssertEvent.ASSERT_CHARACTER_INCLUDE:	// 输入了不在允许范围内的字符
			if(doc.acceptDigitAndLetter()){
				if(tipIncludeTrue==null){
					this.showToolTipText(toolTipIncludeTrue+doc.getLimitedCharsString());
				}else
					this.showToolTipText(tipIncludeTrue);
			}else{
				if(tipIncludeFalse==null){
					this.showToolTipText(toolTipIncludeFalse+doc.getLimitedCharsString());
				}else
					this.showToolTipText(tipIncludeFalse);
			}
			break;
		case RDocumentAssertEvent.ASSERT_VALUE_OVER_LENGTH:	// 超出最大长度
			if(tipOverLength==null){
				this.showToolTipText(toolTipOverLength+doc.getMaxInputLength());
			}else
				this.showToolTipText(tipOverLength);
			break;
		}
	}
	
	public void showToolTipText(String toolTip){
		this.showToolTipText(toolTip, (tipDelay==-1)?delay:tipDelay);
	}
	
	public void showToolTipText(String toolTip,int d){
		
		// getLocationOnScreen throws IllegalComponentStateException when the component is not
		// showing.
		if (!isVisible() || !isShowing())
			return;
		
		if (tipWindow != null)
		    tipWindow.hide();

		JToolTip tip = this.createToolTip();
		tip.setTipText(toolTip);

		// left-bottom corner of the component should be
		// the "hot spot" for a tip
		// correct this to the right-bottom corner of the cursor
		Point l = this.getLocationOnScreen();
		// The magic caret position may be null; the tip then sits at the field's bottom-left
		// corner.
		Point p = getCaret().getMagicCaretPosition();
		int x = l.x;
		int y = l.y + this.getBounds().height;
		
		if(p != null){
			x += p.x;
			y += p.y;
		}
		
		Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension td = tip.getPreferredSize();

		// Keeps the tip on the screen at the right and bottom only. With screen width 1920, x 1850
		// and tip width 200, x becomes 1720.
		if (x + td.width > sd.width)
		    x -= (x + td.width) - sd.width;
		
		if (y + td.height > sd.height)
		    y -= (y + td.height) - sd.height;

		tipWindow = new RPopup2(this, tip, x, y);
		tipWindow.show(d);
	}
	
	class RTextField2FocusListener implements FocusListener{

		@Override
		public void focusGained(FocusEvent e) {
			// Repaints so the raw text replaces the special text while focused.
			RTextField2.this.repaint();
		}

		@Override
		public void focusLost(FocusEvent e) {
			// Focus loss hides the shared tip, lets the document check its text, then repaints so
			// the special text can show again.
			if(tipWindow != null)
				tipWindow.hide();
			try {
				((RDocument)RTextField2.this.getDocument()).checkText();
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
			RTextField2.this.repaint();
		}
		
	}
	
}
