/*
 * Browses a tree of HelpItem nodes on an implicit List. Each non-text node lists its HelpItem
 * children as rows, and selecting a row opens that child. Back climbs to the parent, or leaves the
 * browser when the current node is the root. A text node is shown instead on one reused inner
 * TextForm, with one line for each of the node's String children. Every shown screen is pushed
 * with Navigator.goForward, and currentNode records which node the list shows so that rows and
 * back can be resolved.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

public class HelpBrowser extends List implements CommandListener
{
	public HelpBrowser  self;
	public HelpItem       rootNode;
	public HelpItem       currentNode;
	public TextForm       textForm;
   public Font          font;
	/**
	 * True when construction threw; by then the browser has already called Navigator.goBack.
	 */
	public boolean       failed;
	public HelpBrowser(HelpItem node)
	{
		super("",List.IMPLICIT);
      try
      {
		   this.rootNode= node;
		   self			= this;
		   failed		= false;
         // Set before buildCommands, because TextForm.appendLine reads this font when a text node
         // is shown.
         font        = Font.getFont(Font.FACE_PROPORTIONAL,
                                    Font.STYLE_PLAIN,
                                    Font.SIZE_MEDIUM);
         buildCommands(node);
      }
      catch (Exception e)
      {
         failed   = true;
         Navigator.goBack();
      }
	}
	private void buildCommands(HelpItem n) throws Exception
	{
		Command select	= new Command(StringTable.get(15),Command.ITEM,1);
		Command back 	= new Command(StringTable.get(153),Command.BACK,1);
      System.out.println("select: "+StringTable.get(15));
      System.out.println("back: "+StringTable.get(153));
		addCommand(select);
		addCommand(back);
		setCommandListener(this);
		// The first node is shown as soon as the commands exist, so creating the browser pushes a
		// screen at once.
		showNode(n);
	}
	public void showText(HelpItem hp)
	{
      /**
       * Make sure the textform is there and wipe it's contents.
       */
		if (textForm==null) textForm=new TextForm();
      // Clearing stops a reused form from keeping the previous node's lines.
      textForm.clear();
      for (int i=0;i<hp.getChildren().size();i++)
      {
         Object   o  = hp.getChild(i);
         if (o instanceof String)   textForm.appendLine((String)o);
      }
		textForm.setTitle(hp.getTitle());
		Navigator.goForward(textForm);
	}
	public void showNode(final HelpItem node)
	{
      if (node==null) return;
      // A text node leaves currentNode and the list rows unchanged, so back from its form returns
      // to the same list.
      if (node.isText())   {/* text node */   showText(node); return; }
		currentNode= node;
      deleteAll();
      Vector   children = node.getChildren();
      this.setTitle(node.getTitle());
      // Only HelpItem children get a row; commandAction maps a row back to its child.
      for (int i = 0; i < children.size(); i++)
      {
         if (children.elementAt(i) instanceof HelpItem)
            append(((HelpItem)children.elementAt(i)).getTitle(),null);
      }
		Navigator.goForward(this);
	}
	public void commandAction(Command c, Displayable d)
	{
		if (c.getCommandType() == Command.BACK)
      {
         System.out.println("HelpForm?");
         System.out.println("Text: "+currentNode.getTitle());
			// At the root, back leaves the browser rather than asking the root for a parent.
			if (currentNode == rootNode)
         {
            System.out.println("currentNode == rootNode");
				Navigator.goBack();
         }
			else
         {
            System.out.println("else");
            System.out.println("Text: "+currentNode.getTitle());
				showNode(currentNode.getParent());
         }
      }
      else
      {
         System.out.println("Select mit CKey");
         // Rows exist only for HelpItem children, so the selected row counts those alone.
         int row = this.getSelectedIndex();
         HelpItem node = currentNode;
         for (int i = 0; i < node.getChildren().size(); i++)
         {
            // The post-decrement counts down over HelpItem children only. For example, with row 1
            // the first HelpItem drops row to 0 and the second opens. Row then goes negative, so
            // no later child matches. The loop keeps reading the local node even though showNode
            // has changed currentNode.
            if (node.getChild(i) instanceof HelpItem && row-- == 0)
               showNode((HelpItem) node.getChild(i));
         }
      }
	}
   /**
    * Its only command goes back whatever command is passed, returning to the list that opened it.
    */
   class TextForm extends Form implements CommandListener
   {
      public TextForm()
      {
         super ("");
         Command  prev  = new Command (StringTable.get(49),Command.ITEM,1);
         this.addCommand (prev);
         this.setCommandListener(this);
      }
      public void commandAction (Command c, Displayable d)
      {
         Navigator.goBack();
      }
      public void clear(){    this.deleteAll(); }
      public void appendLine (String s)
      {
         StringItem  item  = new StringItem ("",s);
         item.setFont(font);
         // The newline-after layout puts each string on its own line.
         item.setLayout(javax.microedition.lcdui.Item.LAYOUT_NEWLINE_AFTER);
         this.append(item);
      }
   }
}
