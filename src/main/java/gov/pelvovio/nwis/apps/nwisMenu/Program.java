package gov.pelvovio.nwis.apps.nwisMenu;

/**
 * One entry of NWISProgram.xml: program name, class path under apps, access level and manual
 * document.
 */
public class Program
{

  // Variables.
  private String name;
  private String path;
  private String access;
  private String document;

  public Program()
  {
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getPath()
  {
    return path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public String getAccess()
  {
    return access;
  }

  public void setAccess(String access)
  {
    this.access = access;
  }

  public String getDocument()
  {
    return document;
  }

  public void setDocument(String document)
  {
    this.document = document;
  }
}
