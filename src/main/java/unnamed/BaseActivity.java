package unnamed;

public class BaseActivity extends CompatActivity {
}
