package unnamed;

/** A component the viewer can give the focus to (see ToolFactory). */
public interface Tool
{
}
